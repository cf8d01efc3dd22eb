package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.ResponseCallback;

/** A GET of {@link #url}, run in the background; its callback runs on the main thread. */
public class HttpRequest extends call.RequestCall {

    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url;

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

    // Headers, query params, and the other verbs and names of this GET that the screens call.

    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> params = new HashMap<>();

    public HttpRequest build() {
        return this;
    }

    public void request(ResponseCallback callback) {
        enqueue(callback);
    }

    /** The request to send: a GET of the url with the params added to its query, and the headers. */
    protected Request toRequest(HttpUrl httpUrl) {
        HttpUrl.Builder query = httpUrl.newBuilder();
        if (params != null) {
            params.forEach(query::addQueryParameter);
        }
        return withHeaders(new Request.Builder().url(query.build())).build();
    }

    protected Request.Builder withHeaders(Request.Builder builder) {
        if (headers != null) {
            headers.forEach(builder::header);
        }
        return builder;
    }

    /** What a kind-0 callback gets instead of the text: the reply's content type and size in bytes (-1 if unknown). */
    static String[] probe(Response reply) {
        return new String[]{String.valueOf(reply.body().contentType()), String.valueOf(reply.body().contentLength())};
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public HttpRequest get() {
        return this;
    }

    public void responseStringCallback(util.ResponseStringCallback callback) {
        enqueue(callback);
    }
}
