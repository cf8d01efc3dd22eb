/*
 * Drives SearchActivity under Robolectric against a local MockWebServer. search() types a keyword
 * and picks a type. The tests then check the tabs, the chooser card and back handling in the sniff
 * page, and how resources reported to the page's WebViewClient end up in the image, video and
 * audio lists with their sizes. Each test waits for the work it starts by idling the main looper.
 */
package com.ralverel.media;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh server; setUp
     * starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Every resource is 2048 bytes, typed by its name.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The type is chosen by suffix only: "/a.png" gives image/png, "/d.mp3" gives
                // audio/mpeg, and any other path, such as "/page.html", gives text/html.
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".mp3") ? "audio/mpeg" : "text/html";
                MockResponse reply = new MockResponse().setHeader("Content-Type", type);
                // A HEAD request gets the size in Content-Length with no body, and any other
                // request gets a body of 2048 zero bytes, so a size read either way comes out at
                // 2048.
                return "HEAD".equals(request.getMethod()) ? reply.setHeader("Content-Length", 2048) : reply.setBody(new Buffer().write(new byte[2048]));
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Types the keyword and picks the third type of the menu. */
    private static SearchActivity search(String keyword) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.binding.searchEdit.setText(keyword);
        // Runs what the main looper has queued, so work set off by the new text is done before the
        // type is picked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.switchRv.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void choosingATypeBuildsItsTabsForTheKeyword() {
        SearchActivity activity = search("rain");

        assertEquals(View.INVISIBLE, activity.binding.switchCard.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.switchLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.switchButton.getVisibility());
        assertEquals("", activity.binding.searchEdit.getHint().toString());
        // The six types are blank alike, so each builds all four groups: web sniff, music, wallpapers, apps.
        assertEquals(12, activity.binding.viewpager.getAdapter().getItemCount());
        assertEquals(12, activity.binding.tabs.getTabCount());
        assertEquals(View.VISIBLE, activity.binding.viewpager.getVisibility());

        // The scrim closes the card back into the button.
        activity.binding.switchLayout.setVisibility(View.VISIBLE);
        activity.binding.switchCard.setVisibility(View.VISIBLE);
        activity.binding.switchLayout.performClick();
        assertEquals(View.INVISIBLE, activity.binding.switchCard.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.switchButton.getVisibility());

        // Back steps back in the sniffed page while it has history, then closes the screen.
        ShadowWebView page = shadowOf(activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView());
        // Two entries make canGoBack true. The first back goes back once and leaves one entry, so
        // the second back finds no history and the screen finishes.
        page.pushEntryToHistory("rain");
        page.pushEntryToHistory("http://127.0.0.1/next.html");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, page.getGoBackInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resourcesThePageLoadsAreListedByKindWithTheirSizes() {
        String page = server.url("/page.html").toString();
        // The keyword here is a full URL, which the sniff page loads as it stands, as the next
        // assert checks.
        SearchActivity activity = search(page);
        WebView web = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calls the client as the WebView would for each loaded resource: one HTML page, two PNGs,
        // one MP4 and one MP3. The counts 2, 1 and 1 below show that the page itself lands in none
        // of the three lists.
        for (String name : new String[]{"/page.html", "/a.png", "/b.png", "/c.mp4", "/d.mp3"}) {
            client.onLoadResource(web, server.url(name).toString());
        }
        RecyclerView images = activity.sniffImageFragment.binding.rv;
        RecyclerView videos = activity.sniffVideoFragment.binding.rv;
        RecyclerView audio = activity.sniffAudioFragment.binding.rv;
        // Polls up to 100 times, idling the looper and sleeping 50 ms each time (about five
        // seconds in all), until the three lists hold four rows. The real sleeps allow for work
        // that finishes off the main thread.
        for (int i = 0; i < 100 && images.getAdapter().getItemCount() + videos.getAdapter().getItemCount() + audio.getAdapter().getItemCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals(1, audio.getAdapter().getItemCount());
        assertEquals(2, activity.binding.tabs.getTabAt(1).getBadge().getNumber());

        // Measure and layout make the RecyclerView create and bind its rows; without them
        // getChildAt(0) is null. The bare numbers are measure specs of mode UNSPECIFIED.
        audio.measure(1080, 1920);
        audio.layout(0, 0, 1080, 1920);
        // 2048 bytes divided by 1024 gives 2 KB, shown with two decimals.
        assertEquals("2.00 KB", ((TextView) audio.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }

    /**
     * A real pause between polls; an interruption fails the test as an AssertionError.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
