/*
 * Fixes the body type to Object, so onSuccess receives the reply as it was passed in.
 */
package util;

/** The callback of a GET whose reply is read as text; see {@link ResponseCallback}. */
public abstract class ResponseStringCallback extends ResponseCallback<Object> {

    public ResponseStringCallback(int kind) {
        super(kind);
    }
}
