/*
 * Builds ShortVideoActivity and AtlasActivity from a one-entry API list, runs the per-item tasks
 * by hand against a MockWebServer, and waits through FirstActivityTest.await for the rows they add
 * to listmap. The first test also binds one row to check its size text and play card. The second
 * mixes in a URL on a closed port to show that a probe that gets no answer adds no row.
 */
package com.ralverel.media;

import android.content.Intent;
import android.view.View;

import com.ralverel.ayrjk.base.BaseAdapter;
import com.ralverel.ayrjk.databinding.ItemShortVideoBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import action.LoadTask;
import action.UrlLoadTask;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import task.FormVideoItemTask;
import task.VideoItemTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The parse screens' per-item work: each media url found is probed and listed with its size. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    private final MockWebServer server = new MockWebServer();

    /** Serves an image of 5,002 bytes and a video of 250,000 bytes. */
    private void serveMedia() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the .mp4 path is served as video, at 250000 bytes; every other path is a
                // 5002-byte JPEG.
                boolean video = request.getPath().endsWith(".mp4");
                return new MockResponse().setHeader("Content-Type", video ? "video/mp4" : "image/jpeg")
                        .setBody(new Buffer().write(new byte[video ? 250000 : 5002]));
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** An API entry whose blank-keyed fields don't name the blank method, so the screen itself asks nothing (README). */
    private static Intent apiEntry(ArrayList<HashMap<String, Object>> list) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("", "{}");
        // The API lists are static on FirstActivity, so they are cleared first; the entry is then
        // the only one, at index 0, whatever ran before.
        list.clear();
        list.add(entry);
        return new Intent().putExtra("", "");
    }

    @Test
    public void shortVideoListsEachProbedUrlWithItsSize() throws Exception {
        serveMedia();
        Intent intent = apiEntry(FirstActivity.shortvideo_api).setClass(RuntimeEnvironment.getApplication(), ShortVideoActivity.class);
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class, intent).setup().get();

        // Each task's run() is called here on the test thread, one with an image URL and one with
        // a video URL, and the await below waits until both rows are in.
        new VideoItemTask(0, activity, server.url("/a.jpg").toString()).run();
        new FormVideoItemTask(0, activity, server.url("/b.mp4").toString()).run();
        FirstActivityTest.await(() -> activity.listmap.size() == 2);
        assertEquals(2, activity.shortVideoAdapter.getItemCount());

        // Under the blank keys an item keeps its size, the last value put (README).
        int video = "250000".equals(activity.listmap.get(0).get("")) ? 0 : 1;
        assertEquals("5002", activity.listmap.get(1 - video).get(""));
        BaseAdapter.ViewHolder holder = activity.shortVideoAdapter.createViewHolder(activity.binding.rv, video);
        activity.shortVideoAdapter.bindViewHolder(holder, video);
        ItemShortVideoBinding item = (ItemShortVideoBinding) holder.binding;
        // 250000 / 1024 = 244.140625, shown with two decimals as 244.14 KB.
        assertEquals("244.14 KB", item.size.getText().toString());
        assertEquals(View.VISIBLE, item.playCard.getVisibility());
    }

    @Test
    public void atlasListsEachProbedUrlAndANonAnsweringOneNot() throws Exception {
        serveMedia();
        Intent intent = apiEntry(FirstActivity.atlas_api).setClass(RuntimeEnvironment.getApplication(), AtlasActivity.class);
        AtlasActivity activity = Robolectric.buildActivity(AtlasActivity.class, intent).setup().get();

        MockWebServer gone = new MockWebServer();
        gone.start();
        // The port was open and then closed, so a request to it gets no answer from any server.
        String dead = gone.url("/c.jpg").toString();
        gone.shutdown();
        new UrlLoadTask(activity, dead).run();
        new LoadTask(0, activity, server.url("/a.jpg").toString()).run();
        new UrlLoadTask(activity, server.url("/b.mp4").toString()).run();
        FirstActivityTest.await(() -> activity.listmap.size() == 2);
        // A real pause gives a failed probe time to add a row, if it were going to, before the
        // count is checked again.
        Thread.sleep(300);
        FirstActivityTest.await(() -> true);
        assertEquals(2, activity.listmap.size());
        // Only a.jpg and b.mp4 reached this server, one request each.
        assertEquals(2, server.getRequestCount());
        assertTrue(activity.listmap.stream().anyMatch(item -> "5002".equals(item.get(""))));
    }
}
