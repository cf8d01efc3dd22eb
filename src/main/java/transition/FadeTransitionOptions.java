package transition;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import fade.CrossFadeFactory;

/** {@link FadeOptions} under the name that the app-market list uses. */
public final class FadeTransitionOptions {

    private FadeTransitionOptions() {
    }

    public static DrawableTransitionOptions withFactory(CrossFadeFactory factory) {
        return FadeOptions.withFactory(factory);
    }
}
