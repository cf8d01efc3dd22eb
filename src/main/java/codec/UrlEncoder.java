/*
 * Delegates to TextEncoder.encode and returns its result unchanged.
 */
package codec;

/** {@link TextEncoder} under the name that AtlasActivity uses. */
public final class UrlEncoder {

    private UrlEncoder() {
    }

    public static String encode(String text) {
        return TextEncoder.encode(text);
    }
}
