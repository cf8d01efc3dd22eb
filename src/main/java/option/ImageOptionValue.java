/*
 * Downsample strategy that returns a scale factor of 1 for every size, so Glide decodes at the
 * source size whatever size is requested.
 */
package option;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/** Glide's "never downsample" strategy: the image keeps its own size. */
public class ImageOptionValue extends DownsampleStrategy {

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        return 1f;
    }

    @Override
    public SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        // QUALITY rounding favours the larger image when a sample size must be rounded.
        return SampleSizeRounding.QUALITY;
    }
}
