package http;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** A POST of {@link #params} as a form to {@link #url}, with the headers; otherwise like {@link HttpRequest}. */
public class FormRequest extends HttpRequest {

    @Override
    public FormRequest build() {
        return this;
    }

    @Override
    protected Request toRequest(HttpUrl httpUrl) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            params.forEach(form::add);
        }
        return withHeaders(new Request.Builder().url(httpUrl).post(form.build())).build();
    }
}
