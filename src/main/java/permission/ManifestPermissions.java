/*
 * Plain mutable holder that PermissionUtils.getManifestPermissions fills from the installed
 * package: storage mode, minimum SDK, and one entry per requested permission, activity and
 * service.
 */
package permission;

import java.util.ArrayList;
import java.util.List;

/** What the app's manifest declares that a permission request depends on. */
public final class ManifestPermissions {

    /** The application's storage mode. */
    public Storage storage;

    /**
     * One entry per declared activity, holding only its picture-in-picture flag.
     */
    public final List<ActivityEntry> activities = new ArrayList<>();

    /**
     * One entry per declared service, holding the permission that guards it, or null.
     */
    public final List<ServiceEntry> services = new ArrayList<>();

    /** The {@code uses-permission} entries. */
    public final List<Entry> permissions = new ArrayList<>();

    /** The {@code uses-sdk} entry; null where the system does not tell it. */
    public Sdk sdk;

    public static final class Storage {
        public boolean requestLegacy;
    }

    public static final class Sdk {
        public int minSdk;
    }

    public static final class ActivityEntry {
        public boolean supportsPictureInPicture;
    }

    public static final class ServiceEntry {
        public String permission;
    }

    public static final class Entry {
        public String name;
        /** {@code android:usesPermissionFlags} (0x10000: neverForLocation). */
        public int flags;
        /**
         * Integer.MAX_VALUE means no upper bound; getManifestPermissions never sets it.
         */
        public int maxSdk = Integer.MAX_VALUE;
    }
}
