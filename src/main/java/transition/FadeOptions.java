/*
 * Wraps a cross-fade factory as Glide drawable transition options; the other classes in this
 * package all funnel into withFactory here.
 */
package transition;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import fade.CrossFadeFactory;

/** The transition that shows a loaded image through a cross-fade. */
public final class FadeOptions {

    private FadeOptions() {
    }

    public static DrawableTransitionOptions withFactory(CrossFadeFactory factory) {
        return DrawableTransitionOptions.with(factory);
    }
}
