/*
 * Works like AtlasRunnable but for ShortVideoFormCallback. The screen's listmap and adapter are
 * read when this is constructed, so both must already exist.
 */
package ui;

import com.ralverel.media.ShortVideoFormCallback;

import handlers.VideoResultRunnable;

/** {@link VideoResultRunnable} for the results of {@link ShortVideoFormCallback}. */
public class ShortVideoRunnable extends VideoResultRunnable {

    public ShortVideoRunnable(ShortVideoFormCallback callback, String path, String[] result) {
        super(callback.activity.listmap, callback.activity.shortVideoAdapter, path, result);
    }
}
