package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.ResponseCallback;

/**
 * A GET of {@link #url} (a form POST once it has form fields or {@link #post()} is called), run in the
 * background; its callback runs on the main thread.
 */
public class HttpRequest {

    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url;

    public HttpRequest call() {
        return this;
    }

    public void enqueue(ResponseCallback callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            MAIN.post(callback::fail);
            return;
        }
        CLIENT.newCall(toRequest(httpUrl)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    String body = reply.body().string();
                    MAIN.post(() -> callback.deliver(reply.code(), body));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(callback::fail);
            }
        });
    }

    public final Map<String, String> headers = new LinkedHashMap<>();
    /** The form fields; null for a GET. */
    public FormBody.Builder form;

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

    public HttpRequest newCall() {
        return this;
    }

    public HttpRequest execute() {
        return this;
    }

    public void request(ResponseCallback callback) {
        enqueue(callback);
    }

    /** The OkHttp request; a header with a blank name cannot be sent in HTTP and is left out. */
    Request toRequest(HttpUrl httpUrl) {
        Request.Builder builder = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (!header.getKey().isEmpty()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (form != null) {
            builder.post(form.build());
        }
        return builder.build();
    }
}
