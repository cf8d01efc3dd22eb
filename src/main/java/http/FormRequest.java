/*
 * Sends a POST whose body holds both params and the form fields, so the url gets no query string.
 * The build and execute methods return this or enqueue it with a callback.
 */
package http;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import util.ResponseCallback;

/** A POST of {@link #params} and the added form fields to {@link #url}, with the headers; otherwise like {@link HttpRequest}. */
public class FormRequest extends HttpRequest {

    @Override
    public FormRequest build() {
        return this;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void execute(ResponseCallback callback) {
        enqueue(callback);
    }

    @Override
    protected Request toRequest(HttpUrl httpUrl) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            // params come first in the body, followed by the form fields below.
            params.forEach(body::add);
        }
        if (form != null) {
            // The built FormBody is only read for its names and values, which are copied into the
            // new body one by one.
            FormBody fields = form.build();
            for (int i = 0; i < fields.size(); i++) {
                body.add(fields.name(i), fields.value(i));
            }
        }
        return withHeaders(new Request.Builder().url(httpUrl).post(body.build())).build();
    }
}
