package util;

/**
 * What an HTTP request reports, on the main thread: the reply's code and text, or that no reply came.
 * Every success hook gets the reply ({@link #deliver}); every failure hook runs when none came ({@link #fail}).
 */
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

    public void onResult(int code, Object body) {
    }

    public void onComplete() {
    }

    public final void deliver(int code, Object body) {
        onResponse(code, body);
        onSuccess(code, body);
        onResult(code, body);
    }

    public final void fail() {
        onFailure();
        onComplete();
    }
}
