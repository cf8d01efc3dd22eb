/*
 * Feeds the results an AtlasGetCallback receives into VideoResultRunnable. The list and adapter
 * are taken from that callback's screen at construction time.
 */
package ui;

import com.ralverel.media.AtlasGetCallback;

import handlers.VideoResultRunnable;

/** {@link VideoResultRunnable} for the results of {@link AtlasGetCallback}. */
public class AtlasRunnable extends VideoResultRunnable {

    public AtlasRunnable(AtlasGetCallback callback, String path, String[] result) {
        super(callback.activity.listmap, callback.activity.shortVideoAdapter, path, result);
    }
}
