/*
 * Requests one media url when run and reports the reply to a callback. The public constructor
 * builds that callback from the screen and the url. The protected constructor lets a caller supply
 * any callback instead.
 */
package task;

import com.ralverel.media.ShortVideoActivity;
import com.ralverel.media.ShortVideoCallback;

import http.HttpRequest;
import util.ResponseCallback;

/** Probes one media url found by a parse screen: its content type and size go to a kind-0 callback. */
public class VideoItemTask implements Runnable {

    private final String url;
    private final ResponseCallback callback;

    public VideoItemTask(int id, ShortVideoActivity activity, String url) {
        this(url, new ShortVideoCallback(activity, url));
    }

    protected VideoItemTask(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Each run builds a fresh request with only the url set, so running the task twice
        // enqueues two requests that report to the same callback.
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.enqueue(callback);
    }
}
