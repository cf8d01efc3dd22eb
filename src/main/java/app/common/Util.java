/*
 * Static helper for closing streams without checked exceptions.
 */
package app.common;

import java.io.Closeable;

public final class Util {

    private Util() {
    }

    /** Closes, ignoring a checked exception; a runtime exception still throws. */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
