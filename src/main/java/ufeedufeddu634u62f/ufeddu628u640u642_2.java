package ufeedufeddu634u62f;

import fade.CrossFadeFactory;

/** {@link CrossFadeFactory} under the name that ShortVideoAdapter uses. */
public class ufeddu628u640u642_2 extends CrossFadeFactory {

    public ufeddu628u640u642_2(int duration, boolean crossFadeEnabled) {
        super(duration, crossFadeEnabled);
    }
}
