package http;

import com.ralverel.media.CloudFolderTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import util.TextUtils2;

import static org.junit.Assert.assertEquals;

/** The one request/callback family under its several names, and the text cutter the pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> hooks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void formPostSendsItsFieldsAndNamedHeadersAndCallsEverySuccessHook() throws Exception {
        server.enqueue(new MockResponse().setBody("reply"));
        PostRequest request = new PostRequest();
        request.url = server.url("/list").toString();
        request.addHeader("User-Agent", "app");
        request.addHeader("", "blank name");
        request.addParam("pg", "2");
        request.addParam("", "k");
        request.post().enqueue(callback());

        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("pg=2&=k", sent.getBody().readUtf8());
        assertEquals("app", sent.getHeader("User-Agent"));
        CloudFolderTest.await(() -> hooks.size() == 3);
        assertEquals(List.of("onResponse 200 reply", "onSuccess 200 reply", "onResult 200 reply"), hooks);
    }

    @Test
    public void getWithNoServerCallsEveryFailureHook() throws Exception {
        GetRequest request = new GetRequest();
        request.url = server.url("/page").toString();
        server.shutdown();
        request.execute().enqueue(callback());

        CloudFolderTest.await(() -> hooks.size() == 2);
        assertEquals(List.of("onFailure", "onComplete"), hooks);
    }

    @Test
    public void betweenCutsFromTheStartMarkerToTheEndMarkerOrTheEnd() {
        assertEquals("7", TextUtils2.between("var pg = 7;", "pg = ", ";"));
        assertEquals("7;", TextUtils2.between("var pg = 7;", "pg = ", ""));
        assertEquals("var pg = 7;", TextUtils2.between("var pg = 7;", "", ""));
        assertEquals("", TextUtils2.between("var pg = 7;", "uid = ", ";"));
        assertEquals("", TextUtils2.between("var pg = 7", "pg = ", ";"));
    }

    private util.ResponseCallback callback() {
        return new net.ResponseCallback(1) {
            @Override
            public void onResponse(int code, Object body) {
                hooks.add("onResponse " + code + " " + body);
            }

            @Override
            public void onSuccess(int code, Object body) {
                hooks.add("onSuccess " + code + " " + body);
            }

            @Override
            public void onResult(int code, Object body) {
                hooks.add("onResult " + code + " " + body);
            }

            @Override
            public void onFailure() {
                hooks.add("onFailure");
            }

            @Override
            public void onComplete() {
                hooks.add("onComplete");
            }
        };
    }
}
