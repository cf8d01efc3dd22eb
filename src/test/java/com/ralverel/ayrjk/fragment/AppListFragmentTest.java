/*
 * Runs AppListFragment against a MockWebServer. It checks a folder load (a page GET, then a form
 * POST), the three resulting rows and where tapping them leads, and appending a further page. It
 * also checks that a failed next page keeps the page number, and that a failed first load shows a
 * retry panel.
 */
package com.ralverel.ayrjk.fragment;

import android.view.View;

import com.ralverel.media.AppDetailsActivity;
import com.ralverel.media.LanzouFolderActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static com.ralverel.ayrjk.fragment.TabHost.await;
import static com.ralverel.ayrjk.fragment.TabHost.started;
import static com.ralverel.ayrjk.fragment.TabsTest.click;
import static com.ralverel.ayrjk.fragment.TabsTest.component;
import static com.ralverel.ayrjk.fragment.TabsTest.list;
import static com.ralverel.ayrjk.fragment.TabsTest.map;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own server. tearDown shuts it
     * down so queued replies never reach another test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private AppListFragment showFolder() {
        // The one pinned entry always comes first, ahead of whatever the folder replies add.
        return TabHost.show(new AppListFragment(server.url("/folder").toString(), 0, list(map("Pinned"))));
    }

    private void answerFolder() {
        // The folder page (its one character becomes a sub-folder row), then the list form's JSON reply.
        server.enqueue(new MockResponse().setBody("x"));
        server.enqueue(new MockResponse().setBody("{\"\": [{\"\": \"App.apk\"}]}"));
    }

    @Test
    public void folderListsPinnedSubFoldersAndFilesAndOpensThem() throws Exception {
        answerFolder();
        AppListFragment folder = showFolder();
        await(() -> folder.binding.rv.getAdapter() != null);

        RecordedRequest page = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", page.getMethod());
        RecordedRequest form = server.takeRequest(5, TimeUnit.SECONDS);
        // The form is POSTed back to the folder path with eight &-joined fields.
        assertEquals("POST", form.getMethod());
        assertEquals("/folder", form.getPath());
        assertEquals(8, form.getBody().readUtf8().split("&").length);
        // The three rows are the pinned entry, one sub-folder from the page and the App.apk file
        // from the JSON.
        assertEquals(3, folder.binding.rv.getAdapter().getItemCount());
        TabHost.settle();
        // Row 1, the sub-folder, opens a folder screen; row 2, the file, opens its details screen.
        click(folder.binding.rv, 1);
        assertEquals(LanzouFolderActivity.class.getName(), component(started(folder)));
        click(folder.binding.rv, 2);
        assertEquals(AppDetailsActivity.class.getName(), component(started(folder)));

        // A next-page reply fed straight into LoadMoreCallback appends rather than replaces, so
        // three rows become four.
        new LoadMoreCallback(folder, folder.binding).success(200, "{\"\": [{\"\": \"More.apk\"}]}");
        assertEquals(4, folder.binding.rv.getAdapter().getItemCount());
    }

    @Test
    public void failedNextPageEndsTheLoadAndKeepsThePageNumber() throws Exception {
        answerFolder();
        AppListFragment folder = showFolder();
        await(() -> folder.binding.rv.getAdapter() != null);
        // The page number cut with blank markers is blank: set one, as a folder page gives it.
        Field page = AppListFragment.class.getDeclaredField("page");
        page.setAccessible(true);
        // setAccessible lets the test write the field whatever its access modifier.
        page.set(folder, "1");
        // With the server down, the next-page request fails.
        server.shutdown();
        folder.binding.srl.autoLoadMore();
        // The layout returning to RefreshState.None shows that the load-more ended despite the
        // failure.
        await(() -> folder.binding.srl.getState() == RefreshState.None);
        // A failed load does not advance the page number.
        assertEquals("1", page.get(folder));
    }

    @Test
    public void failureShowsRetryPanelWhoseButtonReloads() {
        // The dropped connection fails the first load; the two replies queued after it serve the
        // reload.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        answerFolder();
        AppListFragment folder = showFolder();
        await(() -> folder.binding.layout.getVisibility() == View.VISIBLE);

        folder.binding.sx.performClick();
        // Tapping retry hides the panel at once, before the reload completes.
        assertEquals(View.GONE, folder.binding.layout.getVisibility());
        await(() -> folder.binding.rv.getAdapter() != null);
        assertEquals(3, folder.binding.rv.getAdapter().getItemCount());
    }
}
