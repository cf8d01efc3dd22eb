/*
 * Permission helpers: case-insensitive name matching, a list builder, the app-details settings
 * intent, and a snapshot of the installed package's manifest built from the PackageManager.
 * PermissionRewriter.addPermission checks entries of that snapshot through isSamePermission here.
 * mainHandler posts work to the main thread.
 */
package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PermissionUtils {

    /**
     * Created when the class loads and bound to the main Looper, so its posts run on the UI thread
     * from any calling thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** ActivityInfo's flag for android:supportsPictureInPicture. */
    private static final int FLAG_SUPPORTS_PICTURE_IN_PICTURE = 0x400000;

    private PermissionUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        ArrayList<T> list = new ArrayList<>(items.length);
        // Keeps the order of the items; a call with no items gives an empty list.
        Collections.addAll(list, items);
        return list;
    }

    public static boolean containsItem(Collection<String> permissions, String permission) {
        for (String item : permissions) {
            // Linear scan; a null entry never matches, since isSamePermission rejects a null first
            // argument.
            if (isSamePermission(item, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSamePermission(String permission, String other) {
        // A null on either side gives false, because equalsIgnoreCase returns false for a null
        // argument.
        return permission != null && permission.equalsIgnoreCase(other);
    }

    /** The system settings page where the user can grant the app's permissions by hand. */
    public static Intent createRequestIntent(Context context, List<?> permissions) {
        // The package scheme with the app's own package name points the settings screen at this
        // app.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }

    /**
     * The app's manifest as the system read it; null if the package is not found. The system leaves out a
     * uses-permission whose maxSdkVersion is below the running SDK, so every entry given holds here.
     */
    public static ManifestPermissions getManifestPermissions(Context context) {
        PackageInfo info;
        try {
            // One call fetches permissions, activities and services; without the matching flag,
            // each array would come back null.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get null instead of an exception.
            return null;
        }
        ManifestPermissions manifest = new ManifestPermissions();
        manifest.storage = new ManifestPermissions.Storage();
        // hasRequestedLegacyExternalStorage exists only from API 29, so the SDK check comes first
        // and older systems get false.
        manifest.storage.requestLegacy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && info.applicationInfo.hasRequestedLegacyExternalStorage();
        // ApplicationInfo.minSdkVersion exists only from API 24; below that, sdk stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manifest.sdk = new ManifestPermissions.Sdk();
            manifest.sdk.minSdk = info.applicationInfo.minSdkVersion;
        }
        if (info.requestedPermissions != null) {
            for (int i = 0; i < info.requestedPermissions.length; i++) {
                ManifestPermissions.Entry entry = new ManifestPermissions.Entry();
                entry.name = info.requestedPermissions[i];
                // requestedPermissionsFlags runs parallel to requestedPermissions, so index i
                // pairs a name with its flags.
                entry.flags = info.requestedPermissionsFlags[i];
                manifest.permissions.add(entry);
            }
        }
        if (info.activities != null) {
            for (ActivityInfo activity : info.activities) {
                ManifestPermissions.ActivityEntry entry = new ManifestPermissions.ActivityEntry();
                // Tests the picture-in-picture bit of each activity's flags.
                entry.supportsPictureInPicture = (activity.flags & FLAG_SUPPORTS_PICTURE_IN_PICTURE) != 0;
                manifest.activities.add(entry);
            }
        }
        if (info.services != null) {
            for (ServiceInfo service : info.services) {
                ManifestPermissions.ServiceEntry entry = new ManifestPermissions.ServiceEntry();
                // Null when the service declares no permission that guards it.
                entry.permission = service.permission;
                manifest.services.add(entry);
            }
        }
        return manifest;
    }
}
