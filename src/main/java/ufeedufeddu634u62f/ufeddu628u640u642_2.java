package ufeedufeddu634u62f;

import fade.CrossFadeFactory;

/** Glide's cross-fade factory ({@link CrossFadeFactory}) under its obfuscated name. */
public class ufeddu628u640u642_2 extends CrossFadeFactory {

    public ufeddu628u640u642_2(int duration, boolean crossFadeEnabled) {
        super(duration, crossFadeEnabled);
    }
}
