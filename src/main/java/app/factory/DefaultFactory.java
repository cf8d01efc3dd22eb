/*
 * Factory whose create returns a new plain Object on every call.
 */
package app.factory;

/** A factory of plain objects, when nothing more is asked for. */
public class DefaultFactory<T> implements Factory {

    @Override
    public Object create() {
        return new Object();
    }
}
