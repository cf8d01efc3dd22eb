package net;

/** {@link util.ResponseCallback} under the name that the second parse callbacks extend. */
public abstract class ResponseCallback extends util.ResponseCallback {

    public ResponseCallback(int kind) {
        super(kind);
    }
}
