package request;

/** {@link http.HttpRequest} under the name that AtlasActivity uses. */
public class HttpRequest extends http.HttpRequest {
}
