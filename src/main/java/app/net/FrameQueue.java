/*
 * A queue identified only by the name given at construction.
 */
package app.net;

/** A named queue of frames. */
public class FrameQueue {
    public final String name;

    public FrameQueue(String name) {
        this.name = name;
    }
}
