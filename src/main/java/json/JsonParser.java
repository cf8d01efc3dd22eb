package json;

/** {@link JsonHelper} under the name that AtlasActivity uses. */
public class JsonParser extends JsonHelper {
}
