package handlers;

import com.ralverel.media.AtlasCallback;

/** {@link VideoResultRunnable} for the results of {@link AtlasCallback}. */
public class AtlasResultRunnable extends VideoResultRunnable {

    public AtlasResultRunnable(AtlasCallback callback, String path, String[] result) {
        super(callback.owner.listmap, callback.owner.shortVideoAdapter, path, result);
    }
}
