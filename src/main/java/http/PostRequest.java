/*
 * addParam passes the field to addFormData, so the first call turns the request into a form POST.
 */
package http;

/** A form POST: {@link HttpRequest} with its form fields added as params. */
public class PostRequest extends HttpRequest {

    public PostRequest addParam(String name, String value) {
        addFormData(name, value);
        return this;
    }
}
