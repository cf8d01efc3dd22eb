package util;

import android.content.Context;

import com.google.android.material.card.MaterialCardView;

public final class TextUtils2 {

    private TextUtils2() {
    }

    public static void applyRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static void setRadius(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }
}
