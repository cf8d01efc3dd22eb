/*
 * Checks a manifest entry and changes nothing: addPermission finds the permission among the
 * manifest entries and throws unless it is declared with a maxSdkVersion that is high enough.
 */
package permission;

import java.util.List;

public final class PermissionRewriter {

    private PermissionRewriter() {
    }

    /** Checks that the manifest declares {@code permission} for every SDK up to {@code maxSdk}; throws if not. */
    public static void addPermission(List<?> manifestPermissions, String permission, int maxSdk) {
        ManifestPermissions.Entry declared = null;
        for (Object item : manifestPermissions) {
            // Every item must be a ManifestPermissions.Entry, or the cast throws
            // ClassCastException.
            ManifestPermissions.Entry entry = (ManifestPermissions.Entry) item;
            if (PermissionUtils.isSamePermission(entry.name, permission)) {
                declared = entry;
                // Matching ignores case; if the list names a permission twice, the first match
                // wins.
                break;
            }
        }
        if (declared == null) {
            throw new IllegalStateException("Please register permissions in the AndroidManifest.xml file "
                    + "<uses-permission android:name=\"" + permission + "\" />");
        }
        // A declared maxSdkVersion of 28 with 29 required throws; an entry left at
        // Integer.MAX_VALUE passes whatever the requirement.
        if (declared.maxSdk < maxSdk) {
            throw new IllegalArgumentException("The AndroidManifest.xml file <uses-permission android:name=\""
                    + permission + "\" android:maxSdkVersion=\"" + declared.maxSdk
                    + "\" /> does not meet the requirements, the minimum requirement for maxSdkVersion is " + maxSdk);
        }
    }
}
