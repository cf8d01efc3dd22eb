package action;

import com.ralverel.media.AtlasActivity;
import com.ralverel.media.AtlasCallback;

import task.VideoItemTask;

/** {@link VideoItemTask} for AtlasActivity's form results; they go to {@link AtlasCallback}. */
public class UrlLoadTask extends VideoItemTask {

    public UrlLoadTask(AtlasActivity activity, String url) {
        super(url, new AtlasCallback(activity, url));
    }
}
