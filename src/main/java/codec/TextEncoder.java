/*
 * Form-encodes text for a URL using UTF-8.
 */
package codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Encodes a text for a URL (UTF-8). */
public final class TextEncoder {

    private TextEncoder() {
    }

    public static String encode(String text) {
        try {
            // Form encoding turns a space into +, so a b becomes a+b.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
