package call;

import http.HttpRequest;
import util.ResponseCallback;

/** A built request, run by {@link HttpRequest#enqueue}. */
public class RequestCall {

    private final HttpRequest request;

    public RequestCall(HttpRequest request) {
        this.request = request;
    }

    public void enqueue(ResponseCallback callback) {
        request.enqueue(callback);
    }
}
