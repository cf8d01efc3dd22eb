package util;

import android.content.Context;

import com.google.android.material.card.MaterialCardView;

public final class TextUtils2 {

    private TextUtils2() {
    }

    public static void applyRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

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

    /** Decodes one of the code's hidden strings; like {@link #decode}, its table is blank, so it decodes to "". */
    public static String decodeText(String text) {
        return decode(text);
    }

    public static void styleCard(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static int dp2px(Context context, int dp) {
        return Utils.dp(context, dp);
    }

    /** Decodes a hidden string like the classes' own string helpers: its table is blank, so it gives "". */
    public static String decode(String data) {
        try {
            String table = "";
            byte[] bytes = new byte[data.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ((table.indexOf(data.charAt(i * 2)) << 4) | table.indexOf(data.charAt(i * 2 + 1)));
            }
            return new String(bytes, table);
        } catch (Exception e) {
            return "";
        }
    }
}
