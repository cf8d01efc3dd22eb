package ui;

import com.ralverel.media.AtlasCallback2;

import handlers.VideoResultRunnable;

/** {@link VideoResultRunnable} for the results of {@link AtlasCallback2}. */
public class AtlasRunnable extends VideoResultRunnable {

    public AtlasRunnable(AtlasCallback2 callback, String path, String[] result) {
        super(callback.parent.listmap, callback.parent.shortVideoAdapter, path, result);
    }
}
