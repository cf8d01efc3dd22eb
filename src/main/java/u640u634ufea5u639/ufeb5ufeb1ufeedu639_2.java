package u640u634ufea5u639;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import fade.CrossFadeFactory;
import transition.FadeOptions;

/** {@link FadeOptions} under its obfuscated name. */
public final class ufeb5ufeb1ufeedu639_2 {

    private ufeb5ufeb1ufeedu639_2() {
    }

    public static DrawableTransitionOptions ﺯﺵتﻝ(CrossFadeFactory factory) {
        return FadeOptions.withFactory(factory);
    }
}
