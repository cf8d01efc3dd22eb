/*
 * The duration and the cross-fade flag go straight to CrossFadeFactory; nothing else is added.
 */
package factory;

import fade.CrossFadeFactory;

/** Glide's cross-fade, under the name MainActivity uses. */
public class TransitionFactory extends CrossFadeFactory {

    public TransitionFactory(int duration, boolean crossFadeEnabled) {
        super(duration, crossFadeEnabled);
    }
}
