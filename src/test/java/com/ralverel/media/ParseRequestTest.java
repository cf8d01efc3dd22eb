package com.ralverel.media;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import request.FormRequest;
import request.HttpRequest;
import util.ResponseCallback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The request verbs and callback hooks that the parse screens use. */
@RunWith(RobolectricTestRunner.class)
public class ParseRequestTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Records every hook that is called, and the body. */
    private static ResponseCallback recorder(int kind, List<Object> calls) {
        return new net.ResponseCallback(kind) {
            @Override
            public void onResponse(int code, Object body) {
                calls.add(body);
            }

            @Override
            public void onResult(int code, Object body) {
                calls.add("onResult");
            }

            @Override
            public void onSuccess(int code, Object body) {
                calls.add("onSuccess");
            }

            @Override
            public void onFailure() {
                calls.add("onFailure");
            }

            @Override
            public void onComplete() {
                calls.add("onComplete");
            }
        };
    }

    private static HashMap<String, String> map(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void getSendsHeadersAndParamsAndFormPostsParams() throws Exception {
        server.enqueue(new MockResponse().setBody("reply"));
        server.enqueue(new MockResponse().setBody("form reply"));
        List<Object> calls = new ArrayList<>();
        HttpRequest get = new HttpRequest();
        get.url = server.url("/parse?url=").toString() + "a%2Fb";
        get.headers = map("User-Agent", "test");
        get.params = map("link", "x y");
        get.build().enqueue(recorder(1, calls));
        FirstActivityTest.await(() -> calls.size() == 3);
        assertEquals(Arrays.asList("reply", "onSuccess", "onResult"), calls);
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", sent.getMethod());
        assertEquals("a/b", sent.getRequestUrl().queryParameter("url"));
        assertEquals("x y", sent.getRequestUrl().queryParameter("link"));
        assertEquals("test", sent.getHeader("User-Agent"));

        FormRequest post = new FormRequest();
        post.url = server.url("/form").toString();
        post.headers = map("Referer", "r");
        post.params = map("link", "x&y");
        post.build().request(recorder(1, calls));
        FirstActivityTest.await(() -> calls.size() == 6);
        sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", sent.getMethod());
        assertEquals("link=x%26y", sent.getBody().readUtf8());
        assertEquals("r", sent.getHeader("Referer"));
        assertEquals("form reply", calls.get(3));
    }

    @Test
    public void probeGivesTypeAndSizeAndNoReplyReachesEveryFailureHook() {
        server.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4").setBody("0123456789"));
        List<Object> calls = new ArrayList<>();
        HttpRequest probe = new HttpRequest();
        probe.url = server.url("/v.mp4").toString();
        probe.enqueue(recorder(0, calls));
        FirstActivityTest.await(() -> calls.size() == 3);
        assertArrayEquals(new String[]{"video/mp4", "10"}, (String[]) calls.get(0));

        calls.clear();
        HttpRequest blank = new HttpRequest();
        blank.url = "";
        blank.enqueue(recorder(1, calls));
        FirstActivityTest.await(() -> calls.size() == 2);
        assertEquals(Arrays.asList("onFailure", "onComplete"), calls);
    }
}
