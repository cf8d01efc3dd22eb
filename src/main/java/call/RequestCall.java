/*
 * Abstract request that runs and reports its result to a ResponseCallback.
 */
package call;

import util.ResponseCallback;

/** A request ready to run ({@link http.HttpRequest#build()}). */
public abstract class RequestCall {

    public abstract void enqueue(ResponseCallback callback);
}
