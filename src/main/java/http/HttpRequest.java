package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.ResponseCallback;

/** A GET of {@link #url}, run in the background; its callback runs on the main thread. */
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
            MAIN.post(callback::onFailure);
            return;
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl).headers(Headers.of(headers)).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    String body = reply.body().string();
                    MAIN.post(() -> callback.onResponse(reply.code(), body));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(callback::onFailure);
            }
        });
    }

    // Headers, and the other names of the GET that the search fragments call.
    public HashMap<String, String> headers = new HashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public call.RequestCall build() {
        return new call.RequestCall(this);
    }

    public HttpRequest get() {
        return this;
    }

    public void responseStringCallback(util.ResponseStringCallback callback) {
        enqueue(callback);
    }
}
