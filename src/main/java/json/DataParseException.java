/*
 * Thrown by JsonHelper.fromJson with the Gson error as its cause, so callers can catch one JSON
 * error type.
 */
package json;

import com.google.gson.JsonParseException;

/** Thrown when a text is not the JSON that it is parsed as. */
public class DataParseException extends JsonParseException {

    public DataParseException(Throwable cause) {
        super(cause);
    }
}
