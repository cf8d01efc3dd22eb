package json;

/** {@link JsonHelper} under the name the list adapters use. */
public class JsonMapper extends JsonHelper {
}
