package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import util.ResponseCallback;

/**
 * A GET of {@link #url}, run in the background; its callback runs on the main thread. A callback of kind 0
 * probes the URL instead (HEAD) and gets {@code String[]{content type, content length}}.
 */
public class HttpRequest {

    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url;
    public HashMap<String, String> headers = new HashMap<>();

    public HttpRequest call() {
        return this;
    }

    public HttpRequest get() {
        return this;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** The body this request sends; a GET sends none. */
    protected RequestBody body() {
        return null;
    }

    public void enqueue(ResponseCallback callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            MAIN.post(callback::failure);
            return;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // HTTP has no header without a name: one whose name is blank is not sent.
            if (!header.getKey().isEmpty()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        RequestBody body = body();
        if (callback.kind == 0) {
            request.head();
        } else if (body != null) {
            request.post(body);
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    Headers replyHeaders = reply.headers();
                    Object result = callback.kind == 0
                            ? new String[]{replyHeaders.get("Content-Type"), replyHeaders.get("Content-Length")}
                            : reply.body().string();
                    MAIN.post(() -> callback.success(reply.code(), result));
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
}
