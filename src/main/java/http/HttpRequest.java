package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.ResponseCallback;

/**
 * A request to {@link #url} (a GET, or a form POST once form fields are added), run in the background; its
 * callback runs on the main thread. The other request names of the app hand on to this one.
 */
public class HttpRequest extends call.RequestCall {

    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url;
    public HashMap<String, String> headers = new HashMap<>();
    /** Query params of a GET (the form fields of a {@link FormRequest}). */
    public HashMap<String, String> params = new HashMap<>();
    /** The form fields; null for a GET. */
    public FormBody.Builder form;

    public HttpRequest call() {
        return this;
    }

    @Override
    public void enqueue(ResponseCallback callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            MAIN.post(callback::failure);
            return;
        }
        CLIENT.newCall(toRequest(httpUrl)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    Object body = callback.kind == 0 ? probe(reply) : reply.body().string();
                    MAIN.post(() -> callback.success(reply.code(), body));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(callback::failure);
            }
        });
    }

    // The other verbs and names of this request that the screens call.

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest addFormData(String name, String value) {
        post().form.add(name, value);
        return this;
    }

    /** Makes this request a form POST (with no fields yet, if none were added). */
    public HttpRequest post() {
        if (form == null) {
            form = new FormBody.Builder();
        }
        return this;
    }

    public HttpRequest build() {
        return this;
    }

    public HttpRequest get() {
        return this;
    }

    public HttpRequest newCall() {
        return this;
    }

    public HttpRequest execute() {
        return this;
    }

    public void request(ResponseCallback callback) {
        enqueue(callback);
    }

    public void responseStringCallback(util.ResponseStringCallback callback) {
        enqueue(callback);
    }

    /** The request to send: the url with the params added to its query, the headers, and the form if any. */
    protected Request toRequest(HttpUrl httpUrl) {
        HttpUrl.Builder query = httpUrl.newBuilder();
        if (params != null) {
            params.forEach(query::addQueryParameter);
        }
        Request.Builder builder = withHeaders(new Request.Builder().url(query.build()));
        if (form != null) {
            builder.post(form.build());
        }
        return builder.build();
    }

    /** Adds the headers; one with a blank name cannot be sent in HTTP and is left out. */
    protected Request.Builder withHeaders(Request.Builder builder) {
        if (headers != null) {
            headers.forEach((name, value) -> {
                if (!name.isEmpty()) {
                    builder.header(name, value);
                }
            });
        }
        return builder;
    }

    /** What a kind-0 callback gets instead of the text: the reply's content type and size in bytes (-1 if unknown). */
    static String[] probe(Response reply) {
        return new String[]{String.valueOf(reply.body().contentType()), String.valueOf(reply.body().contentLength())};
    }
}
