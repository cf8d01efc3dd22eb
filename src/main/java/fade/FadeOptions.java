/*
 * Static forwarder only; the private constructor keeps the class from being created, and with()
 * returns what transition.FadeOptions.withFactory builds.
 */
package fade;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/** The cross-fade transition of {@link transition.FadeOptions} under the name the details screen uses. */
public final class FadeOptions {

    private FadeOptions() {
    }

    public static DrawableTransitionOptions with(CrossFadeFactory factory) {
        return transition.FadeOptions.withFactory(factory);
    }
}
