package json;

/** {@link JsonHelper} under the name that the search fragments use. */
public class JsonConverter extends JsonHelper {
}
