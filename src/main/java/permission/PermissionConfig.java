/*
 * Static fields shared by every permission request, each null until something sets it.
 */
package permission;

import interceptor.PermissionInterceptor;

/** The permission requests' shared settings: the interceptor and the debug check mode (null until first read). */
public final class PermissionConfig {

    public static PermissionInterceptor interceptor;

    public static Boolean checkMode;

    private PermissionConfig() {
    }
}
