/*
 * Static helpers that only forward to util.Utils, util.TextUtils2 and util.Tools, under the names
 * the common package uses. They add no logic of their own, so their behaviour is that of the
 * called methods.
 */
package common;

import android.content.Context;

import com.google.android.material.card.MaterialCardView;

import util.Tools;
import util.Utils;

public final class TextUtils2 {

    /**
     * The private constructor keeps the class from being created; it holds only static methods.
     */
    private TextUtils2() {
    }

    /** Rounds the card's corners (dp), as {@link Utils#applyCardStyle} does. */
    public static void setCardBackground(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    /** Shows the loading dialog, as {@link util.TextUtils2#showLoading} does. */
    public static void init(Context context) {
        util.TextUtils2.showLoading(context);
    }

    /** The text between two markers: {@link Tools#betweens}. */
    public static String replace(String text, String start, String end) {
        return Tools.betweens(text, start, end);
    }
}
