/*
 * Creates a folder and any missing parents. The mkdirs result is discarded, so an existing folder
 * and a failure both go unreported.
 */
package util;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    public static void makeDir(String path) {
        new File(path).mkdirs();
    }
}
