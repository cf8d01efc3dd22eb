/*
 * Cuts a substring out of an info text between two markers that decode produces, and leaves the
 * cut itself to TextUtils2.between.
 */
package parse;

import util.TextUtils2;

/** Cuts the part that the details screen leaves out of an app's info text. */
public final class TextExtractor {

    private TextExtractor() {
    }

    /** The text between the info text's two markers (hidden strings, like every marker in the app). */
    public static String extract(String text) {
        return TextUtils2.between(text, decode(""), decode(""));
    }

    // Decodes a hex string with a chained XOR; its table is blank, as in the app's other decoders.
    private static String decode(String hex) {
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(hex.charAt(i * 2)) << 4 | "".indexOf(hex.charAt(i * 2 + 1)));
            }
            for (int i = 1; i < bytes.length; i++) {
                // Each byte is XORed with the already decoded byte before it, with no key: raw
                // 0x10, 0x20 give 0x10, then 0x30.
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1]);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is printed and gives an empty string instead of throwing.
            return "";
        }
    }
}
