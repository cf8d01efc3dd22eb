/*
 * Pairs a url with a new ShortVideoFormCallback and hands both to VideoItemTask.
 */
package task;

import com.ralverel.media.ShortVideoActivity;
import com.ralverel.media.ShortVideoFormCallback;

/** {@link VideoItemTask} for the urls of the form request; the results go to {@link ShortVideoFormCallback}. */
public class FormVideoItemTask extends VideoItemTask {

    public FormVideoItemTask(int id, ShortVideoActivity activity, String url) {
        // Each task gets its own callback, built from the activity and the same url.
        super(url, new ShortVideoFormCallback(activity, url));
    }
}
