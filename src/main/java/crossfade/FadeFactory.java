/*
 * The duration and the cross-fade flag go straight to CrossFadeFactory; nothing else is added.
 */
package crossfade;

import fade.CrossFadeFactory;

/** Glide's cross-fade factory ({@link CrossFadeFactory}) under this package's name. */
public class FadeFactory extends CrossFadeFactory {

    public FadeFactory(int duration, boolean crossFadeEnabled) {
        super(duration, crossFadeEnabled);
    }
}
