package json;

/** {@link JsonHelper} (Gson) under the name that the search fragments and the cloud-folder screens use. */
public class JsonConverter extends JsonHelper {
}
