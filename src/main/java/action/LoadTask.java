/*
 * Starts a VideoItemTask for a URL and sends its result to an AtlasGetCallback built from the same
 * activity and URL.
 */
package action;

import com.ralverel.media.AtlasActivity;
import com.ralverel.media.AtlasGetCallback;

import task.VideoItemTask;

/** {@link VideoItemTask} for AtlasActivity's GET results; they go to {@link AtlasGetCallback}. */
public class LoadTask extends VideoItemTask {

    public LoadTask(int id, AtlasActivity activity, String url) {
        super(url, new AtlasGetCallback(activity, url));
    }
}
