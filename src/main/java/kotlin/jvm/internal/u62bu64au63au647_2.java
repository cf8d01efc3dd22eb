package kotlin.jvm.internal;

import interceptor.PermissionInterceptor;

/** Static state of the permission request: the interceptor and the debug check mode (null until first read). */
public final class u62bu64au63au647_2 {

    public static PermissionInterceptor ﻝجﻭق;

    public static Boolean فمضﺝ;

    private u62bu64au63au647_2() {
    }
}
