/*
 * Subclass whose constructor passes kind straight to util.ResponseCallback and adds nothing else.
 */
package net;

/** {@link util.ResponseCallback} under this package's name; its hooks are onResult and onComplete. */
public abstract class ResponseCallback extends util.ResponseCallback {

    public ResponseCallback(int kind) {
        super(kind);
    }
}
