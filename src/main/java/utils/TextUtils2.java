package utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.card.MaterialCardView;

/** The text and dialog helpers of {@link util.TextUtils2} under the names the details screen uses. */
public final class TextUtils2 {

    public static AlertDialog loadingDialog;

    private TextUtils2() {
    }

    public static String getSubString(String text, String start, String end) {
        return util.TextUtils2.between(text, start, end);
    }

    public static void showLoading(Context context) {
        util.TextUtils2.showLoading(context);
        loadingDialog = util.TextUtils2.dialog;
    }

    public static void setRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        util.Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }
}
