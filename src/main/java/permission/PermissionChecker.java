/*
 * Tells whether every listed permission is currently granted, asking ContextCompat about one
 * permission at a time.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public final class PermissionChecker {

    private PermissionChecker() {
    }

    /** Whether the system has granted every one of the permissions. */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first one not granted; an empty list counts as all granted.
                return false;
            }
        }
        return true;
    }
}
