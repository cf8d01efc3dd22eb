package util;

import android.os.Environment;

import java.io.File;

/** The app's folders on shared storage. */
public final class LogUtils {

    private LogUtils() {
    }

    /** The root of shared storage. */
    public static String getLog() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** Creates the folder at {@code path} and its parents. */
    public static void appendLog(String path) {
        new File(path).mkdirs();
    }
}
