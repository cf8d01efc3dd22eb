/*
 * Passes the duration and whether to cross-fade straight to Glide's DrawableCrossFadeFactory.
 */
package fade;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/** Glide's cross-fade of a loaded image over its placeholder. */
public class CrossFadeFactory extends DrawableCrossFadeFactory {

    public CrossFadeFactory(int duration, boolean crossFadeEnabled) {
        super(duration, crossFadeEnabled);
    }
}
