/*
 * Starts a VideoItemTask for a URL and sends its result to an AtlasFormCallback built from the
 * same activity and URL.
 */
package action;

import com.ralverel.media.AtlasActivity;
import com.ralverel.media.AtlasFormCallback;

import task.VideoItemTask;

/** {@link VideoItemTask} for AtlasActivity's form results; they go to {@link AtlasFormCallback}. */
public class UrlLoadTask extends VideoItemTask {

    public UrlLoadTask(AtlasActivity activity, String url) {
        super(url, new AtlasFormCallback(activity, url));
    }
}
