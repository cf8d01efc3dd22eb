package task;

import com.ralverel.media.ShortVideoActivity;
import com.ralverel.media.ShortVideoCallback2;

/** {@link VideoItemTask} for the urls of the form request; the results go to {@link ShortVideoCallback2}. */
public class FormVideoItemTask extends VideoItemTask {

    public FormVideoItemTask(int id, ShortVideoActivity activity, String url) {
        super(url, new ShortVideoCallback2(activity, url));
    }
}
