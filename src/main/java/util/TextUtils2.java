package util;

import android.content.Context;

import com.google.android.material.card.MaterialCardView;

public final class TextUtils2 {

    private TextUtils2() {
    }

    public static void applyRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    // Issue 9 (ShortVideoActivity).

    public static void setCardRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    /** The text between the first {@code start} and the next {@code end} after it ("" for the rest); "" without {@code start}. */
    public static String extract(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = end.isEmpty() ? -1 : text.indexOf(end, from);
        return to < 0 ? text.substring(from) : text.substring(from, to);
    }

    /** Decodes one of the code's hidden strings; its table is blank, so it decodes to "". */
    public static String decodeText(String text) {
        try {
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(text.charAt(i * 2)) << 4 | "".indexOf(text.charAt(i * 2 + 1)));
            }
            bytes[0] ^= 0x2a;
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }
}
