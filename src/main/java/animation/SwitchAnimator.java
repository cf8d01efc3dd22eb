/*
 * Static forwarder that passes root, from and to unchanged to ViewUtils.transform.
 */
package animation;

import android.view.View;
import android.view.ViewGroup;

import utils.ViewUtils;

/** The card container transform under the name the search screen uses: {@link ViewUtils#transform}. */
public final class SwitchAnimator {

    /**
     * Private, because the class only holds a static method.
     */
    private SwitchAnimator() {
    }

    public static void animateSwitch(ViewGroup root, View from, View to) {
        ViewUtils.transform(root, from, to);
    }
}
