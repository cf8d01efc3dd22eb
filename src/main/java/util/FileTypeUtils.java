/*
 * Guesses a MIME type from a path's extension.
 */
package util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class FileTypeUtils {

    private FileTypeUtils() {
    }

    /** The MIME type of a file by its extension, or any type when it is unknown. */
    public static String getMimeType(String path) {
        // For example, Clip.MP4 gives mp4. Without a dot, lastIndexOf returns -1 and the whole
        // lowercased path is used as the extension.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
