/*
 * Offers a single alias, with, which returns the FadeOptions cross-fade options to callers that
 * expect that method name.
 */
package transition;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import fade.CrossFadeFactory;

/** {@link FadeOptions} under the name that the rendered-wallpaper list uses. */
public final class FadeTransitions {

    private FadeTransitions() {
    }

    public static DrawableTransitionOptions with(CrossFadeFactory factory) {
        return FadeOptions.withFactory(factory);
    }
}
