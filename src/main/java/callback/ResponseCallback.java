package callback;

/** The response callback of package util under the name whose success hook is {@code source}. */
public abstract class ResponseCallback extends util.ResponseCallback {

    public ResponseCallback(int kind) {
        super(kind);
    }
}
