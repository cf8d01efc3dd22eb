package permission;

import java.util.ArrayList;

/** Result of a permission request. */
public interface PermissionCallback {

    /** Some permissions were denied; {@code doNotAskAgain} when the system will no longer ask for them. */
    void onResult(ArrayList<?> deniedPermissions, boolean doNotAskAgain);

    /** Some permissions were granted; {@code allGranted} when every requested one was. */
    void onSettingsResult(boolean allGranted);
}
