package animation;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import com.google.android.material.transition.MaterialContainerTransform;

/** The card container transform: {@code from} turns into {@code to} within {@code root}. */
public final class SwitchAnimator {

    private SwitchAnimator() {
    }

    public static void animateSwitch(View root, View from, View to) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(from);
        transform.setEndView(to);
        transform.addTarget(to);
        transform.setScrimColor(Color.TRANSPARENT);
        TransitionManager.beginDelayedTransition((ViewGroup) root, transform);
        from.setVisibility(View.INVISIBLE);
        to.setVisibility(View.VISIBLE);
    }
}
