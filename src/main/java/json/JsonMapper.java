package json;

/** The same Gson facade as {@link JsonHelper}, under the name the tabs use. */
public class JsonMapper extends JsonHelper {
}
