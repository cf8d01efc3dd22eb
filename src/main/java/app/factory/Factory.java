/*
 * Single-method interface for anything that produces an object.
 */
package app.factory;

/** Makes an object. */
public interface Factory {
    Object create();
}
