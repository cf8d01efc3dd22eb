package json;

/** {@link JsonHelper} under the name that ShortVideoActivity uses. */
public class JsonMapper extends JsonHelper {
}
