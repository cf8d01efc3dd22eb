package json;

/** {@link JsonHelper} (Gson) under the name the cloud-folder screens use. */
public class JsonConverter extends JsonHelper {
}
