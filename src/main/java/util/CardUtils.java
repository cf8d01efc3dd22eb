/*
 * Passes four corner radii in dp, ordered top-left, top-right, bottom-left, bottom-right,
 * unchanged to Utils.applyCardStyle.
 */
package util;

import android.content.Context;

import com.google.android.material.card.MaterialCardView;

public final class CardUtils {

    private CardUtils() {
    }

    /** Rounds the card's corners (dp), as {@link Utils#applyCardStyle} does. */
    public static void setCardMargins(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }
}
