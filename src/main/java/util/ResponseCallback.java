/*
 * Fans one reply, or one failure, out to three hook names each, so a subclass written against any
 * of those names is served by the same dispatch. kind is fixed at construction and only stored
 * here.
 */
package util;

/**
 * What an HTTP request reports, on the main thread: the reply's code and text, or that no reply came.
 * Every success hook gets the reply ({@link #success}); every failure hook runs when none came ({@link #failure}).
 */
public abstract class ResponseCallback<T> {

    public final int kind;

    public ResponseCallback(int kind) {
        this.kind = kind;
    }

    public void onResponse(int code, Object body) {
    }

    public void onFailure() {
    }

    // The other hook names of this callback family, and the calls that reach every hook.

    public void onResult(int code, Object body) {
    }

    /** The reply's code and text, under the name that other callers override. */
    public void onSuccess(int code, T body) {
    }

    public void onComplete() {
    }

    public void onError() {
    }

    /** Hands a reply to every success hook. */
    @SuppressWarnings("unchecked")
    public final void success(int code, Object body) {
        onResponse(code, body);
        // When a subclass fixes T, this cast is checked in that subclass's bridge method. A body
        // of another type therefore throws ClassCastException there, after onResponse has already
        // run.
        onSuccess(code, (T) body);
        onResult(code, body);
    }

    /** Tells every failure hook that no reply came. */
    public final void failure() {
        onFailure();
        onComplete();
        onError();
    }
}
