/*
 * Forwards formatSize to utils.TextUtils2 so this package can call it.
 */
package net;

public final class TextUtils2 {

    private TextUtils2() {
    }

    public static String formatSize(long bytes) {
        return utils.TextUtils2.formatSize(bytes);
    }
}
