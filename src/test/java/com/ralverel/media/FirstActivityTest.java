/*
 * Tests that FirstActivity closes itself when its config request cannot produce a config. setUp
 * builds it with its loading dialog showing, and each test calls makeHttpRequest directly and then
 * waits for the finish with await, which only runs due main-looper tasks.
 */
package com.ralverel.media;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private final MockWebServer server = new MockWebServer();
    private FirstActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException blankColour) {
            // The loading dialog's blanked colour throws after the dialog shows (see the README).
        }
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void configThatDoesNotDecryptClosesTheApp() throws Exception {
        // One queued reply whose nested blank keys hold a string that the activity fails to turn
        // into a config.
        server.enqueue(new MockResponse().setBody("{\"\": {\"\": {\"\": \"bm90IGEgY29uZmln\"}}}"));
        assertTrue(activity.loadDialog.isShowing());

        activity.makeHttpRequest(server.url("/config").toString());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/config", request.getPath());
        // The finish is seen only after the main looper runs the work posted from the reply.
        await(activity::isFinishing);
        assertFalse(activity.loadDialog.isShowing());
        // Exactly one attempt was counted before closing.
        assertEquals(1, activity.tries);
    }

    @Test
    public void blankUrlClosesTheApp() {
        // A blank URL must also end with the dialog dismissed and the activity finishing.
        activity.makeHttpRequest("");
        await(activity::isFinishing);
        assertFalse(activity.loadDialog.isShowing());
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void await(BooleanSupplier condition) {
        // Unlike CloudFolderTest.await, this never advances looper time: only due tasks run
        // between 50 ms real sleeps, for 100 rounds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
