package request;

/** The GET of {@link http.HttpRequest}, under this package's name. */
public class HttpRequest extends http.HttpRequest {
}
