/*
 * Exposes Glide's downsample option key for setting on request options.
 */
package option;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ImageOptions {

    /** Glide's downsample option: {@code set(OPTION, strategy)} is {@code downsample(strategy)}. */
    public static final Option<DownsampleStrategy> OPTION = DownsampleStrategy.OPTION;

    /**
     * Private, so the class cannot be instantiated.
     */
    private ImageOptions() {
    }
}
