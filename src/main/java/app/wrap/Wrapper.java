/*
 * Lets a stream expose the stream it hands its work on to.
 */
package app.wrap;

import java.io.Closeable;

/** Something that hands its work on to another stream, its delegate. */
public interface Wrapper {
    Closeable getDelegate();
}
