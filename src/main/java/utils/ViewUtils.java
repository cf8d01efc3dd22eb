/*
 * Wraps card corner rounding, and a Material container transform that morphs one view into another
 * within a parent.
 */
package utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.transition.MaterialContainerTransform;

import util.Utils;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setCardCorners(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Utils.applyCardStyle(context, card, topLeft, topRight, bottomLeft, bottomRight);
    }

    /** Morphs {@code from} into {@code to} (Material's container transform) inside {@code root}. */
    public static void transform(ViewGroup root, View from, View to) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(from);
        transform.setEndView(to);
        // Only the end view is targeted, and the transparent scrim leaves the rest of root
        // undimmed.
        transform.addTarget(to);
        transform.setScrimColor(Color.TRANSPARENT);
        // This must run before the visibility changes, so the transition records the start state
        // and animates to the new one.
        TransitionManager.beginDelayedTransition(root, transform);
        from.setVisibility(View.INVISIBLE);
        to.setVisibility(View.VISIBLE);
    }
}
