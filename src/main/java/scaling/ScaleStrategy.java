/*
 * Holds a single Glide strategy, CENTER_OUTSIDE, which scales an image so it covers the requested
 * size.
 */
package scaling;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/** Glide's downsample strategy of a centre crop. */
public final class ScaleStrategy {

    public static final DownsampleStrategy PRESET = DownsampleStrategy.CENTER_OUTSIDE;

    private ScaleStrategy() {
    }
}
