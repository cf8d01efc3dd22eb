package utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public final class TextUtils2 {

    private TextUtils2() {
    }

    /** A frame of the video at {@code url}, or null when none can be read; call it off the main thread. */
    public static Bitmap getBitmap(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String formatSize(long bytes) {
        return util.TextUtils2.formatSize(bytes);
    }
}
