package http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import util.ResponseCallback;

/** A form POST of {@link #params} to {@link #url}, through {@link HttpRequest}. */
public class FormRequest extends HttpRequest {

    public LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    public FormRequest build() {
        return this;
    }

    public void execute(ResponseCallback callback) {
        enqueue(callback);
    }

    @Override
    protected RequestBody body() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return form.build();
    }
}
