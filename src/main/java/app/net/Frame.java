/*
 * A unit of work tagged with a type string for logging.
 */
package app.net;

/** A unit of work, known by its type when it is logged. */
public class Frame {
    public final String type;

    public Frame(String type) {
        this.type = type;
    }
}
