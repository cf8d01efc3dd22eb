package request;

/** {@link http.FormRequest} under the name that AtlasActivity uses. */
public class FormRequest extends http.FormRequest {
}
