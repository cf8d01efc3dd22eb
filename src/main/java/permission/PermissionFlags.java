/*
 * Compares the running SDK_INT with fixed version codes, one check per permission group; each
 * returns true on its release and on every later one.
 */
package permission;

import android.os.Build;

/** Whether the system is new enough that the old companion permissions of a group are not needed. */
public final class PermissionFlags {

    private PermissionFlags() {
    }

    /** Android 13: notifications and media permissions of their own. */
    public static boolean notificationGroupMissing() {
        // TIRAMISU is API 33: SDK_INT 33 or 34 gives true, 32 gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Android 11: MANAGE_EXTERNAL_STORAGE alone. */
    public static boolean storageGroupMissing() {
        // R is API 30, so API 29 still gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Android 10: ACTIVITY_RECOGNITION alone. */
    public static boolean activityGroupMissing() {
        // Q is API 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 8: READ_PHONE_NUMBERS alone. */
    public static boolean phoneGroupMissing() {
        // O is API 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
