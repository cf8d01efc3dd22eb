/*
 * Wraps a cause and passes it to json.DataParseException, adding no state.
 */
package parse;

/** {@link json.DataParseException} under this package's name: a text is not what it is parsed as. */
public class DataParseException extends json.DataParseException {

    public DataParseException(Throwable cause) {
        super(cause);
    }
}
