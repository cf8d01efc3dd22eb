/*
 * Carries the missing marker as the message of an IllegalArgumentException cause.
 */
package parse;

/** Thrown when a text lacks a marker that it is cut at. */
public class TextParseException extends DataParseException {

    public TextParseException(String marker) {
        super(new IllegalArgumentException(marker));
    }
}
