/*
 * Gives the shared-storage root and creates folders beneath it. getLog only returns a path and
 * appendLog only makes directories; neither writes any log data.
 */
package util;

import java.io.File;

import utils.Preferences;

/** The app's folders on shared storage. */
public final class LogUtils {

    private LogUtils() {
    }

    /** The root of shared storage: {@link Preferences#getRootPath}. */
    public static String getLog() {
        return Preferences.getRootPath();
    }

    /** Creates the folder at {@code path} and its parents. */
    public static void appendLog(String path) {
        new File(path).mkdirs();
    }
}
