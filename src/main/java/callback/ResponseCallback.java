/*
 * Adapts util.ResponseCallback's onSuccess and onFailure to the simpler source and onFail hooks.
 */
package callback;

/** {@link util.ResponseCallback} with the hooks {@code source} (the reply) and {@code onFail} (no reply). */
public abstract class ResponseCallback<T> extends util.ResponseCallback<T> {

    public ResponseCallback(int kind) {
        super(kind);
    }

    @Override
    public void onSuccess(int code, T body) {
        // The body is passed on as Object. Both hooks do nothing unless a subclass overrides them.
        source(code, body);
    }

    @Override
    public void onFailure() {
        onFail();
    }

    public void source(int code, Object body) {
    }

    public void onFail() {
    }
}
