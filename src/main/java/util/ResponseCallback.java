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

    // The other hook names of this callback family (issue 9) and the calls that reach every hook.

    public void onResult(int code, Object body) {
    }

    public void onSuccess(int code, Object body) {
    }

    public void onComplete() {
    }

    /** Hands a reply to every success hook. */
    public final void success(int code, Object body) {
        onResponse(code, body);
        onResult(code, body);
        onSuccess(code, body);
    }

    /** Tells every failure hook that no reply came. */
    public final void failure() {
        onFailure();
        onComplete();
    }
}
