/*
 * Builds Material shapes from per-corner radii given in dp. applyCardStyle reshapes a card's
 * existing appearance, and setPadding gives any view a filled, rounded background. Both rely on
 * rounded to scale dp by the display density. The class also holds a dp conversion and a text
 * slicer that hand on to TextUtils2, plus a string decoder.
 */
package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.ralverel.media.R;

public final class Utils {

    private Utils() {
    }

    /** Rounds the card's corners, each given in dp: top left, top right, bottom left, bottom right. */
    public static void applyCardStyle(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Starting from the card's current model keeps its other shape settings while all four
        // corners are replaced.
        card.setShapeAppearanceModel(rounded(context, card.getShapeAppearanceModel(), topLeft, topRight, bottomLeft, bottomRight));
    }

    private static ShapeAppearanceModel rounded(Context context, ShapeAppearanceModel model, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Radii are multiplied by the density, not rounded: 8 dp at density 2.75 gives 22.0
        // pixels.
        float density = context.getResources().getDisplayMetrics().density;
        return model.toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, topLeft * density)
                .setTopRightCorner(CornerFamily.ROUNDED, topRight * density)
                .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft * density)
                .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight * density)
                .build();
    }

    /** Like applyCardStyle for any view: gives it a background of bottom_color with those corners (dp). */
    public static void setPadding(Context context, View view, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // A fresh ShapeAppearanceModel has zero-size corners, so only the given radii shape this
        // background.
        MaterialShapeDrawable background = new MaterialShapeDrawable(rounded(context, new ShapeAppearanceModel(), topLeft, topRight, bottomLeft, bottomRight));
        // The fill colour is read once here, so a later theme change does not recolour this
        // drawable.
        background.setFillColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bottom_color)));
        ViewCompat.setBackground(view, background);
    }

    /** dp to pixels, rounded: {@link TextUtils2#dpToPx}. */
    public static int dp(Context context, float dp) {
        return TextUtils2.dpToPx(context, dp);
    }

    // Decodes a hex string and undoes the chained XOR (its table is blank, like the other string helpers')
    public static String decodeString(String hex) {
        try {
            int len = hex.length() / 2;
            byte[] bytes = new byte[len];
            // Each output byte is built from two input characters through their table indexes, the
            // first character's index in the high four bits.
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (("".indexOf(hex.charAt(i * 2)) << 4) | "".indexOf(hex.charAt(i * 2 + 1)));
            }
            bytes[0] ^= 0x0F;
            // Runs front to back because each byte is unmasked with the byte before it, which has
            // already been unmasked.
            for (int i = 1; i < len; i++) {
                bytes[i] ^= bytes[i - 1] ^ 0x28;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** The text after {@code start}, up to {@code end} ("" for the rest): {@link TextUtils2#extract}. */
    public static String replaceAll(String text, String start, String end) {
        // Unlike Tools.betweens, a missing marker gives an empty string instead of an exception.
        return TextUtils2.extract(text, start, end);
    }
}
