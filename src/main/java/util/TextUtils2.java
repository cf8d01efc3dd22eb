/*
 * Static helpers for slicing text, showing a loading dialog, converting dp and rounding card
 * corners. The many corner methods are aliases that all call Utils.applyCardStyle with unchanged
 * dp values. The dialog state lives in two shared static fields that showLoading sets together.
 */
package util;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralverel.media.R;

public final class TextUtils2 {

    /**
     * Within this class, it is set only by showLoading, and always to the same instance as dialog.
     */
    public static Dialog loadingDialog;

    private TextUtils2() {
    }

    /**
     * Like the other corner aliases below, passes the top-left, top-right, bottom-left and
     * bottom-right radii in dp straight through.
     */
    public static void applyRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static void setRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    /** The loading dialog that {@link #showLoading} shows last. */
    public static AlertDialog dialog;

    /** Shows a modal loading dialog (a spinner) and keeps it in {@link #dialog} and {@link #loadingDialog}. */
    public static void showLoading(Context context) {
        // The dialog is not cancelable, so back presses and outside taps leave it open; only a
        // dismiss from code closes it. Call this on the main thread with a context that can show a
        // window.
        dialog = new MaterialAlertDialogBuilder(context).setView(R.layout.pluto).setCancelable(false).create();
        dialog.show();
        // Each call replaces both references, so only the newest dialog stays reachable through
        // them.
        loadingDialog = dialog;
    }

    /** The text between the first {@code start} and the next {@code end} ("" = to the end); "" if they are missing. */
    public static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        // Worked example: between("a[b]c", "[", "]") finds [ at 1, starts at 2, finds ] at 3 and
        // returns "b". The end marker is searched for only after the start marker.
        int to = end.isEmpty() ? text.length() : text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }

    public static String extract(String text, String start, String end) {
        return between(text, start, end);
    }

    public static void setCardRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static void setPaddingDp(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static int dpToPx(Context context, float dp) {
        // The result is rounded to the nearest pixel: 3 dp at density 2.75 is 8.25, which becomes
        // 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Decodes one of the code's hidden strings; like {@link #decode}, its table is blank, so it decodes to "". */
    public static String decodeText(String text) {
        return decode(text);
    }

    public static void styleCard(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** Decodes a hidden string like the classes' own string helpers: its table is blank, so it gives "". */
    public static String decode(String data) {
        // Each output byte packs two input characters: the first character's table index fills the
        // high four bits and the second's the low four. An odd final character is dropped by the
        // halving. Any exception raised inside is caught and returns an empty string.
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

    public static void roundCorners(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * Delegates to the formatter of the same name in the utils package, which is why the call is
     * qualified.
     */
    public static String formatSize(long bytes) {
        return utils.TextUtils2.formatSize(bytes);
    }
}
