/*
 * Takes the list and adapter from the callback's activity, so probed urls are added to that
 * activity's list.
 */
package handlers;

import com.ralverel.media.AtlasFormCallback;

/** {@link VideoResultRunnable} for the results of {@link AtlasFormCallback}. */
public class AtlasResultRunnable extends VideoResultRunnable {

    public AtlasResultRunnable(AtlasFormCallback callback, String path, String[] result) {
        super(callback.activity.listmap, callback.activity.shortVideoAdapter, path, result);
    }
}
