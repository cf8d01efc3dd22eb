package json;

/** {@link JsonHelper} under the name that the sticker search and ShortVideoActivity use. */
public class JsonMapper extends JsonHelper {
}
