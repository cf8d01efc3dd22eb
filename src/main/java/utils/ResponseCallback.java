/*
 * Extends util.ResponseCallback as a raw type, so the body type is erased to Object for
 * subclasses.
 */
package utils;

/** {@link util.ResponseCallback} under this package's name; its hooks are onResponse and onFailure. */
public abstract class ResponseCallback extends util.ResponseCallback {

    public ResponseCallback(int kind) {
        super(kind);
    }
}
