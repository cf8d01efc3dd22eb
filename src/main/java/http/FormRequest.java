package http;

/** A form POST: {@link HttpRequest} with form fields. */
public class FormRequest extends HttpRequest {
}
