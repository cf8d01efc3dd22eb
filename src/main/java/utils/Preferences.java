/*
 * Reports the absolute path of the device's primary shared storage through Environment; it stores
 * and reads no preferences.
 */
package utils;

import android.os.Environment;

public final class Preferences {

    private Preferences() {
    }

    /** The shared storage's root folder, under which downloads are kept. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
