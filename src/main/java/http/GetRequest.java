package http;

/** A GET: {@link HttpRequest} under the name the folder page uses. */
public class GetRequest extends HttpRequest {
}
