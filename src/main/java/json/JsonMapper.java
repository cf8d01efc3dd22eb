package json;

/** {@link JsonHelper} under the name that the sticker search uses. */
public class JsonMapper extends JsonHelper {
}
