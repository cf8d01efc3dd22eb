/*
 * Offers two alias entry points, withFactory and of, that both return exactly the options
 * FadeOptions builds, so either name works in a Glide request.
 */
package transition;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import fade.CrossFadeFactory;

/** The cross-fade transition under another name: hands on to {@link FadeOptions}. */
public final class FadeTransitionOptions {

    private FadeTransitionOptions() {
    }

    public static DrawableTransitionOptions withFactory(CrossFadeFactory factory) {
        return FadeOptions.withFactory(factory);
    }

    public static DrawableTransitionOptions of(CrossFadeFactory factory) {
        return FadeOptions.withFactory(factory);
    }
}
