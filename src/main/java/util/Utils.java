package util;

import android.content.Context;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.CornerFamily;

public final class Utils {

    private Utils() {
    }

    /** Rounds the card's corners, each given in dp: top left, top right, bottom left, bottom right. */
    public static void applyCardStyle(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        float density = context.getResources().getDisplayMetrics().density;
        card.setShapeAppearanceModel(card.getShapeAppearanceModel().toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, topLeft * density)
                .setTopRightCorner(CornerFamily.ROUNDED, topRight * density)
                .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft * density)
                .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight * density)
                .build());
    }

    /** The text after {@code start}, up to {@code end} ("" for the rest): {@link TextUtils2#extract} (issue 9). */
    public static String replaceAll(String text, String start, String end) {
        return TextUtils2.extract(text, start, end);
    }
}
