package ui;

import com.ralverel.media.ShortVideoCallback2;

import handlers.VideoResultRunnable;

/** {@link VideoResultRunnable} for the results of {@link ShortVideoCallback2}. */
public class ShortVideoRunnable extends VideoResultRunnable {

    public ShortVideoRunnable(ShortVideoCallback2 callback, String path, String[] result) {
        super(callback.parent.listmap, callback.parent.shortVideoAdapter, path, result);
    }
}
