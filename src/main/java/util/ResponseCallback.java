package util;

/** What an HTTP request reports, on the main thread: the reply's code and text, or that no reply came. */
public abstract class ResponseCallback<T> {

    public final int kind;

    public ResponseCallback(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public void onResponse(int code, Object body) {
        onSuccess(code, (T) body);
    }

    public void onFailure() {
    }

    /** The reply's code and text, under the name that other callers override. */
    public void onSuccess(int code, T body) {
    }
}
