/*
 * Drives the wallpaper, sticker, rendered-page and app search fragments inside a real activity
 * while a MockWebServer plays their backends. The activity holds them either in a ViewPager2 built
 * with the app's adapter or in a plain fragment transaction. Each test sets up the server's
 * answers, hosts the fragments, waits with await until the list's adapter reports the expected row
 * count, then drives a pull-up or refresh through the fragment's SmartRefreshLayout root. Recorded
 * refresh and load endings, together with adapter insert ranges, show how a page ended and whether
 * rows were appended rather than replaced. server.takeRequest then checks the request paths in the
 * order they arrived.
 */
package com.ralverel.ayrjk.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.ralverel.ayrjk.adapter.ViewPager2Adapter;
import com.ralverel.ayrjk.base.BaseFragment;
import com.ralverel.media.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search fragments, hosted as SearchActivity hosts them, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class SearchSourcesTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own server, queue and
     * recorded requests.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Set only by host; taps in the hosted fragments start their activities from it, which is
     * where getNextStartedActivity looks.
     */
    private FragmentActivity activity;
    private ViewPager2 pager;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so the server's port and threads never outlive it.
        server.shutdown();
    }

    /** Answers each path with the body given for it; anything else is 404. */
    private void serve(String... pathsAndBodies) throws Exception {
        // The arguments are read in pairs: a path at an even index, then the body to answer it
        // with.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (int i = 0; i < pathsAndBodies.length; i += 2) {
                    // getPath includes the query string, so "/wall?q=cat&o=0" matches only that
                    // exact offset; with no arguments every request gets 404.
                    if (pathsAndBodies[i].equals(request.getPath())) {
                        return new MockResponse().setBody(pathsAndBodies[i + 1]);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Tests call server.url only after this, because the URLs they build carry the port the
        // server is given on start.
        server.start();
    }

    /** A ViewPager2 of the fragments through the app's ViewPager2Adapter, as SearchActivity's switchTab builds it. */
    private void host(Fragment... fragments) {
        // setup takes the activity through create, start and resume, so fragments added afterwards
        // can reach the resumed state.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        pager = new ViewPager2(activity);
        activity.setContentView(pager);
        List<Fragment> list = new ArrayList<>(Arrays.asList(fragments));
        // A limit equal to the page count keeps every page's fragment alive once created, so
        // moving to another tab does not destroy a page that has already loaded.
        pager.setOffscreenPageLimit(list.size());
        pager.setAdapter(new ViewPager2Adapter(activity, list));
        // Idling runs the adapter's pending fragment transactions, so the fragments have views by
        // the time host returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(int page) {
        // Passing false jumps straight to the page with no scroll animation to step through.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast holds because the fragment's root view is the refresh layout itself.
     */
    private static SmartRefreshLayout srl(BaseFragment<?> fragment) {
        return (SmartRefreshLayout) fragment.getView();
    }

    private static RecyclerView rv(BaseFragment<?> fragment) {
        return fragment.getView().findViewById(R.id.rv);
    }

    /**
     * -1 stands apart from a loaded list with zero rows: a failed first page leaves the list with
     * no adapter at all.
     */
    private static int shown(BaseFragment<?> fragment) {
        RecyclerView.Adapter<?> adapter = rv(fragment).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Only the object's own class is scanned, not its superclasses, and the first declared field
     * whose type is exactly the given class wins. int.class matches a primitive int field, not an
     * Integer. setAccessible lets private fields be read.
     */
    private static Object field(Object owner, Class<?> type) throws Exception {
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return field.get(owner);
            }
        }
        throw new NoSuchFieldException(type.getName());
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most five seconds. */
    private static void await(BooleanSupplier condition) {
        // Each round moves the looper clock 50 ms so that delayed work such as refresh animations
        // runs. It then sleeps 50 ms of real time so OkHttp's background threads can deliver,
        // which gives 100 rounds in all; the final assert fails the test if the condition never
        // came true.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Records how each refresh (header) and load (footer) of the layout ends. */
    private static List<String> endings(SmartRefreshLayout layout) {
        // The list fills only from the listener, so it holds endings after this call; tests attach
        // it after the first page, so the automatic first load is not recorded.
        List<String> endings = new ArrayList<>();
        layout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                endings.add("refresh " + success);
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                endings.add("load " + success);
            }
        });
        return endings;
    }

    /**
     * None is the layout's resting state, with no refresh or load running and its finish animation
     * over, so the next autoLoadMore or autoRefresh starts from rest.
     */
    private static void awaitIdle(BaseFragment<?> fragment) {
        await(() -> srl(fragment).getState() == RefreshState.None);
    }

    /** Records the row ranges that the list's adapter reports inserted, as "start+count". */
    private static List<String> inserted(BaseFragment<?> fragment) {
        List<String> inserted = new ArrayList<>();
        // The observer goes on the adapter present now, so this must run after the first page has
        // set one, because getAdapter is null before that; an adapter swapped in later would not
        // be observed.
        rv(fragment).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        return inserted;
    }

    @Test
    public void wallpaperSearchShowsThreeAndTwoColumnGridsAndAppendsPages() throws Exception {
        // Each served page yields two rows, as the awaits below show.
        String page = "{\"\": {\"\": [{\"\": \"a.jpg\"}, {\"\": \"b.jpg\"}]}}";
        // Only offsets 0 and 30 are routed; any other offset would get 404.
        serve("/wall?q=cat&o=0", page, "/wall?q=cat&o=30", page);
        // The keyword ends at the offset parameter, and each fragment appends its offset to it, as
        // the recorded paths show.
        String keyword = server.url("/wall?q=cat&o=").toString();
        // The boolean picks the grid: false gives three columns, true gives two, as the span
        // counts below assert.
        WallFragment three = new WallFragment(keyword, false);
        WallFragment two = new WallFragment(keyword, true);
        host(three, two);

        // The first tab loads page one unasked, as soon as it is hosted.
        await(() -> shown(three) == 2);
        awaitIdle(three);
        assertEquals(3, ((GridLayoutManager) rv(three).getLayoutManager()).getSpanCount());
        // Attached after the first page, so only the appended page is recorded.
        List<String> inserted = inserted(three);
        srl(three).autoLoadMore();
        await(() -> shown(three) == 4);
        awaitIdle(three);
        // All four rows are laid out as children, not just counted by the adapter.
        assertEquals(4, rv(three).getChildCount());
        // "2+2" means two rows inserted at position 2, after the first page's two, so the second
        // page was appended, not swapped in.
        assertEquals(Arrays.asList("2+2"), inserted);

        // The second tab's only request arrives after the first tab's second page, as the third
        // takeRequest shows.
        show(1);
        await(() -> shown(two) == 2);
        assertEquals(2, ((GridLayoutManager) rv(two).getLayoutManager()).getSpanCount());
        // takeRequest returns requests in arrival order: offsets 0 and 30 from the three-column
        // tab, then 0 from the two-column tab.
        assertEquals("/wall?q=cat&o=0", server.takeRequest().getPath());
        assertEquals("/wall?q=cat&o=30", server.takeRequest().getPath());
        assertEquals("/wall?q=cat&o=0", server.takeRequest().getPath());
    }

    @Test
    public void failedNextPageIsAskedAgainAndItsRowsInserted() throws Exception {
        // One row per page, so the row counts and insert positions below count pages.
        String page = "{\"\": {\"\": [{\"\": \"a.jpg\"}]}}";
        // The first reply closes its connection, so the failing one is not retried on it.
        server.enqueue(new MockResponse().setBody(page).addHeader("Connection", "close"));
        // The connection drops before any answer, so the second page's request fails.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody(page));
        // With no dispatcher set, the enqueued responses are handed out one per request, in order.
        WallFragment two = new WallFragment(server.url("/wall?o=").toString(), true);
        host(two);
        await(() -> shown(two) == 1);
        awaitIdle(two);
        // Attached after the first page, so they record only the pull-ups below.
        List<String> endings = endings(srl(two));
        List<String> inserted = inserted(two);
        srl(two).autoLoadMore();
        // The failed page ends its load with success false.
        await(() -> endings.contains("load false"));
        awaitIdle(two);
        // A second pull-up, once the layout is at rest, asks for the page again.
        srl(two).autoLoadMore();
        await(() -> shown(two) == 2);
        // "1+1": the retried page's single row is appended at position 1, after the first page's
        // row.
        assertEquals(Arrays.asList("1+1"), inserted);
        assertEquals("/wall?o=0", server.takeRequest().getPath());
        // The failed request is consumed without checking its path.
        server.takeRequest();
        // Offset 30 again, so the failure did not move the offset on.
        assertEquals("/wall?o=30", server.takeRequest().getPath());
    }

    @Test
    public void recreatedSearchTabsKeepTheirKeyword() throws Exception {
        // Each routed path answers with one item, so each restored fragment should show one row.
        serve("/wall?o=0", "{\"\": {\"\": [{\"\": \"a.jpg\"}]}}", "/sq", "{\"\": [{\"\": 1700000000000}]}");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Fragments go straight into the content view by tag, without the pager; the untagged ones
        // are there only so that their own restoring runs during the recreation.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WallFragment(server.url("/wall?o=").toString(), true), "wall")
                .add(android.R.id.content, new HlxSqAppFragment(server.url("/sq").toString()), "sq")
                .add(android.R.id.content, new HlxAppFragment(""))
                .add(android.R.id.content, new VxatAppFragment(""))
                .add(android.R.id.content, new StickerFragment(""))
                .add(android.R.id.content, new HcWallFragment(""))
                .add(android.R.id.content, new AppListFragment("", 0, TabsTest.list()))
                .commitNow();

        // recreate destroys the activity and builds a new one from its saved state, and the
        // fragment manager makes new fragment instances. The constructor arguments reach them only
        // through the state the fragments saved.
        FragmentManager restored = controller.recreate().get().getSupportFragmentManager();
        BaseFragment<?> wall = (BaseFragment<?>) restored.findFragmentByTag("wall");
        BaseFragment<?> sq = (BaseFragment<?>) restored.findFragmentByTag("sq");
        // One row each means both fetched again from their original URLs.
        await(() -> shown(wall) == 1 && shown(sq) == 1);
        // Two columns, so the column choice passed as true survived as well.
        assertEquals(2, ((GridLayoutManager) rv(wall).getLayoutManager()).getSpanCount());
    }

    @Test
    public void failingServerEndsTheRefresh() throws Exception {
        // Started with no routes only so that server.url gives an address; after the shutdown
        // below nothing listens there, and every request fails.
        serve();
        String keyword = server.url("/wall?q=").toString();
        server.shutdown();
        WallFragment wall = new WallFragment(keyword, false);
        host(wall);
        List<String> endings = endings(srl(wall));
        // The endings recorder is attached first, so this refresh's outcome is captured.
        srl(wall).autoRefresh();
        await(() -> endings.contains("refresh false"));
        awaitIdle(wall);
        // A failed first page leaves the list without an adapter.
        assertNull(rv(wall).getAdapter());
    }

    @Test
    public void stickerSearchAsksTheOffsetBeforeTheKeyword() throws Exception {
        serve();
        // The URL ends with the search word and carries no offset parameter.
        StickerFragment sticker = new StickerFragment(server.url("/sticker?q=cat").toString());
        host(sticker);
        List<String> endings = endings(srl(sticker));
        srl(sticker).autoRefresh();
        // The URL begins with the offset (its blanked prefix), so no request leaves and the refresh fails.
        await(() -> endings.contains("refresh false"));
        awaitIdle(sticker);
        // A pull-up after the failed refresh fails the same way.
        srl(sticker).autoLoadMore();
        await(() -> endings.contains("load false"));
        awaitIdle(sticker);
        // The failed page's offset is taken back.
        assertEquals(0, field(sticker, int.class));
        // Neither attempt ever reached the server.
        assertEquals(0, server.getRequestCount());
        assertNull(rv(sticker).getAdapter());
    }

    @Test
    public void renderedPageWallpapersComeFromThePageHtml() throws Exception {
        // Only page 1 is routed.
        serve("/hc?q=cat&p=1", "<i>xyz</i>");
        HcWallFragment hcWall = new HcWallFragment(server.url("/hc?q=cat&p=").toString());
        host(hcWall);
        // The fragment's web view is found by its declared type, HtmlWebView.
        WebView view = (WebView) field(hcWall, web.HtmlWebView.class);
        ShadowWebView engine = shadowOf(view);
        // Waiting for getLastLoadedUrl means the fragment has issued its page load through the
        // view.
        await(() -> engine.getLastLoadedUrl() != null);

        // Robolectric's web view renders nothing: this test plays the engine, fetching the page and running the script.
        String html = new OkHttpClient().newCall(new Request.Builder().url(engine.getLastLoadedUrl()).build()).execute().body().string();
        // The path shows that the fragment starts at page number 1.
        assertEquals("/hc?q=cat&p=1", server.takeRequest().getPath());
        // Calling onPageFinished on the fragment's own client is what makes it ask the view for
        // the rendered page.
        engine.getWebViewClient().onPageFinished(view, engine.getLastLoadedUrl());
        assertEquals("document.documentElement.outerHTML", engine.getLastEvaluatedJavascript());
        // evaluateJavascript delivers its result as a JSON value, so the page is passed
        // JSON-quoted through Gson, as the engine would pass it.
        engine.getLastEvaluatedJavascriptCallback().onReceiveValue(new com.google.gson.Gson().toJson(html));
        // Idling lets any work the callback posted run before the count is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The row count equals the page's length in characters: "<i>xyz</i>" has 10, so 10 rows.
        assertEquals(html.length(), shown(hcWall));
        assertTrue(rv(hcWall).getLayoutManager() instanceof StaggeredGridLayoutManager);
        awaitIdle(hcWall);
        // The fragment turned JavaScript on for its view.
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void appSearchThreeSources() throws Exception {
        // The vx pages are two characters each, while hlx and sq each answer with two items, so
        // every tab should first show two rows.
        serve("/vx?q=cat&p=1", "ab", "/vx?q=cat&p=2", "cd",
                "/hlx?q=cat", "{\"\": [{\"\": \"one\"}, {\"\": \"two\"}]}",
                "/sq?q=cat", "{\"\": [{\"\": 1700000000000}, {\"\": 1700000001000}]}");
        // Each source gets its URL up to the point where it appends its own page or offset.
        VxatAppFragment vxat = new VxatAppFragment(server.url("/vx?q=cat&p=").toString());
        HlxAppFragment hlx = new HlxAppFragment(server.url("/hlx?q=cat").toString());
        HlxSqAppFragment sq = new HlxSqAppFragment(server.url("/sq?q=cat").toString());
        host(vxat, hlx, sq);

        // The HTML page is cut into entries; pulling up appends page 2; a tap opens the entry's link.
        await(() -> shown(vxat) == 2);
        awaitIdle(vxat);
        List<String> inserted = inserted(vxat);
        srl(vxat).autoLoadMore();
        await(() -> shown(vxat) == 4);
        awaitIdle(vxat);
        // Page 2's two rows are inserted after page 1's two.
        assertEquals(Arrays.asList("2+2"), inserted);
        // The tap's intent is caught on the hosting activity.
        rv(vxat).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link comes from the first entry of page one.
        assertEquals("aa", opened.getDataString());

        show(1);
        await(() -> shown(hlx) == 2);
        awaitIdle(hlx);
        assertEquals(2, rv(hlx).getChildCount());
        // Its next page's URL begins with the offset (its blanked prefix): the load ends without a request.
        int asked = server.getRequestCount();
        List<String> endings = endings(srl(hlx));
        srl(hlx).autoLoadMore();
        await(() -> endings.contains("load false"));
        awaitIdle(hlx);
        assertEquals(asked, server.getRequestCount());
        assertEquals(2, shown(hlx));
        // Back at 0: the pull-up that failed did not keep its offset step.
        assertEquals(0, field(hlx, int.class));

        show(2);
        await(() -> shown(sq) == 2);
        awaitIdle(sq);
        // The second row of the sq list is shown, not hidden.
        assertEquals(View.VISIBLE, rv(sq).getChildAt(1).getVisibility());
    }
}
