package util;

/** What an HTTP request reports, on the main thread: the reply's code and text, or that no reply came. */
public abstract class ResponseCallback {

    public final int kind;

    public ResponseCallback(int kind) {
        this.kind = kind;
    }

    public void onResponse(int code, Object body) {
    }

    public void onFailure() {
    }

    public void onSuccess(int code, Object body) {
    }

    public void onError() {
    }

    /** Hands a reply to every success hook. */
    public final void success(int code, Object body) {
        onResponse(code, body);
        onSuccess(code, body);
    }

    /** Tells every failure hook that no reply came. */
    public final void failure() {
        onFailure();
        onError();
    }
}
