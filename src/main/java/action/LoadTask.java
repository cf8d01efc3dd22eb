package action;

import com.ralverel.media.AtlasActivity;
import com.ralverel.media.AtlasCallback2;

import task.VideoItemTask;

/** {@link VideoItemTask} for AtlasActivity's GET results; they go to {@link AtlasCallback2}. */
public class LoadTask extends VideoItemTask {

    public LoadTask(int id, AtlasActivity activity, String url) {
        super(url, new AtlasCallback2(activity, url));
    }
}
