/*
 * Accepts a TransitionFactory and passes it to FadeOptions, which compiles only because that type
 * is a CrossFadeFactory.
 */
package transition;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import factory.TransitionFactory;

public final class TransitionOptionsHelper {

    private TransitionOptionsHelper() {
    }

    public static DrawableTransitionOptions with(TransitionFactory factory) {
        return FadeOptions.withFactory(factory);
    }
}
