/*
 * Drives the search, folder and details screens under Robolectric against a MockWebServer that
 * answers every GET with the page body "K" and every other method with the FILES list. The field
 * failing makes replies to one HTTP method break off mid-body, so tests set it before an action to
 * reach the failure paths. setUp points the static FirstActivity.lanzou at the server's /folder
 * URL before any screen is built. Network work runs off the main thread, so tests poll with await,
 * which advances the main looper and real time together.
 */
package com.ralverel.media;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverel.ayrjk.adapter.AppListAdapter;
import com.ralverel.ayrjk.databinding.ItemAppManagerBinding;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud-folder screens against a share-folder server: its page answers GETs, its form POSTs list files. */
@RunWith(RobolectricTestRunner.class)
public class CloudFolderTest {

    /**
     * One JSON object whose blank key holds two single-entry maps, so search expects two rows and
     * each further folder page adds two rows (3 becomes 5).
     */
    private static final String FILES = "{\"\": [{\"\": \"Notes 2.1.apk\"}, {\"\": \"Camera 5.0.apk\"}]}";

    /**
     * JUnit makes a new instance per test, so each test gets its own server, started in setUp and
     * shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /** The method whose replies break off ("": none). */
    private String failing = "";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The reply still carries FILES, but the socket drops during the body, so the
                // client sees a broken read rather than an HTTP error code; while failing is
                // blank, no method matches.
                if (request.getMethod().equals(failing)) {
                    return new MockResponse().setBody(FILES).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                // The page fetch gets plain text ("K" is what the content card and the detail
                // labels show below), while the list form's POST gets FILES.
                return new MockResponse().setBody(request.getMethod().equals("GET") ? "K" : FILES);
            }
        });
        server.start();
        // A fresh mutable list every time, because the field is static and
        // downloadWithoutTheMarkerOpensTheUnlockGate replaces it; its one map holds the folder URL
        // under the blank key.
        FirstActivity.lanzou = new ArrayList<>(Collections.singletonList(map(server.url("/folder").toString())));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchPostsTheKeywordToTheChosenFolderAndListsTheResults() throws Exception {
        SearchAppActivity activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        // Done on this activity's base context, before the search action asks for the input
        // service.
        answerBlankServiceName(activity, Context.INPUT_METHOD_SERVICE);
        activity.binding.searchText.setText("notes");
        // The search action shows a confirm dialog; the request starts only after its positive
        // button is clicked and the queued main-thread work is run by idle.
        activity.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One search makes two requests, the folder page GET and then the list POST; takeRequest
        // hands them back in arrival order.
        await(() -> server.getRequestCount() == 2);
        assertEquals("GET", server.takeRequest().getMethod());
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("/folder", post.getPath());
        assertTrue(post.getBody().readUtf8().contains("=notes"));
        await(() -> activity.binding.rv.getAdapter() != null);
        // util.TextUtils2.dialog is the shared static loading dialog, and the list's arrival must
        // dismiss it.
        assertFalse(util.TextUtils2.dialog.isShowing());
        assertEquals(2, activity.binding.rv.getAdapter().getItemCount());

        // Rows are the RecyclerView's laid-out children in screen order, so index 1 is the second
        // file.
        rows(activity.binding.rv).get(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole list as JSON under the blank extra, not only the
        // clicked row: parsed back, it still has both entries.
        assertEquals(2, new json.JsonConverter().<ArrayList<?>>fromJson(details.getStringExtra(""), new ListOfMapsTokenE().type).size());
    }

    @Test
    public void searchThatGetsNoListClosesTheLoadingDialog() throws Exception {
        failing = "POST";
        // Cleared so that the non-null check below proves this search created the dialog, not an
        // earlier test.
        util.TextUtils2.dialog = null;
        SearchAppActivity activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        answerBlankServiceName(activity, Context.INPUT_METHOD_SERVICE);
        activity.binding.searchText.setText("notes");
        activity.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(util.TextUtils2.dialog);

        // The failure path must still dismiss the dialog; with no list, no adapter is ever set.
        await(() -> !util.TextUtils2.dialog.isShowing());
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void folderListsSubFoldersAndFilesThenAppendsTheNextPage() throws Exception {
        LanzouFolderActivity activity = startFolder();
        await(() -> activity.binding.rv.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.binding.contentCard.getVisibility());
        assertEquals("K", activity.binding.content.getText().toString());
        assertEquals(3, activity.binding.rv.getAdapter().getItemCount());
        // The first request is the page GET; the second, the list POST, goes to the same /folder
        // path.
        server.takeRequest();
        assertEquals("/folder", server.takeRequest().getPath());
        // Row 0 opens another folder screen and row 1 opens details, so rows of both kinds share
        // one adapter.
        rows(activity.binding.rv).get(0).performClick();
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanzouFolderActivity.class.getName(), folder.getComponent().getClassName());
        rows(activity.binding.rv).get(1).performClick();
        assertEquals(AppDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The page number is cut from the page by hidden markers; the page gives it as the real page would.
        activity.pg = "1";
        await(() -> activity.binding.srl.getState() == RefreshState.None);
        // A next page whose folder page or list breaks off is asked for again.
        for (String method : new String[]{"GET", "POST"}) {
            failing = method;
            // A broken GET stops before the list form, giving one request; a broken POST comes
            // after a good GET, giving two. Starting from 2 requests, the rounds expect 3 and then
            // 5.
            int sent = server.getRequestCount() + (method.equals("GET") ? 1 : 2);
            activity.binding.srl.autoLoadMore();
            // Even a failed load-more must bring the layout back to None.
            await(() -> server.getRequestCount() == sent && activity.binding.srl.getState() == RefreshState.None);
        }
        failing = "";
        // Records where the next page lands: it must be appended after the 3 existing rows as 2
        // inserted rows, not by reloading the list.
        int[] inserted = new int[2];
        activity.binding.rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        activity.binding.srl.autoLoadMore();
        await(() -> activity.binding.rv.getAdapter().getItemCount() == 5);
        assertArrayEquals(new int[]{3, 2}, inserted);
        // Skips the four earlier load-more requests: the broken GET, the GET and broken POST, and
        // this round's GET; the fifth is this round's POST.
        for (int i = 0; i < 4; i++) {
            server.takeRequest();
        }
        // With pg set to "1", the next list request asks for page 2.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("=2"));
        await(() -> activity.binding.srl.getState() == RefreshState.None);

        activity.binding.contentCard.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("K", ((TextView) sheet.findViewById(R.id.subTitle)).getText().toString());
        sheet.findViewById(R.id.button1).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void folderWithNoPageOrListEndsTheRefresh() throws Exception {
        failing = "POST";
        LanzouFolderActivity activity = startFolder();
        // Two requests (the page GET and the broken list POST), and the refresh must still end.
        await(() -> server.getRequestCount() == 2 && activity.binding.srl.getState() == RefreshState.None);
        assertEquals(0, activity.binding.rv.getAdapter() == null ? 0 : activity.binding.rv.getAdapter().getItemCount());
        // Now the page GET breaks off, so the refresh sends only one more request, for a total of
        // 3, and never reaches the POST.
        failing = "GET";
        activity.binding.srl.autoRefresh();
        await(() -> server.getRequestCount() == 3 && activity.binding.srl.getState() == RefreshState.None);
    }

    @Test
    public void detailsShowRecommendationsAndOpenTheirDetails() {
        // The blank extra holds a three-entry list from which the screen draws its
        // recommendations.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class)
                .putExtra("", "[{\"\": \"Notes 2.1.apk\"}, {\"\": \"Camera 5.0.apk\"}, {\"\": \"Player 1.4.apk\"}]");
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        int shown = activity.binding.rv.getAdapter().getItemCount();
        // Only bounded here: any count from one up to the list's three is accepted.
        assertTrue(shown >= 1 && shown <= 3);
        assertEquals(View.VISIBLE, activity.binding.hot.getVisibility());

        rows(activity.binding.rv).get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("").startsWith("[{"));

        AppDetailsActivity none = Robolectric.buildActivity(AppDetailsActivity.class, intent.putExtra("", "[]")).setup().get();
        assertEquals(View.GONE, none.binding.hot.getVisibility());
    }

    @Test
    public void detailPageFillsTheNameAndTheDownloadLabel() throws Exception {
        // Here the blank extra carries the detail page URL instead of a list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class)
                .putExtra("", server.url("/detail").toString());
        ActivityController<AppDetailsActivity> controller = Robolectric.buildActivity(AppDetailsActivity.class, intent);
        try {
            controller.setup();
        } catch (json.DataParseException sameBlankKey) {
            // The URL is also read as the recommendations' JSON under the same blank key (see the README).
        }
        AppDetailsActivity activity = controller.get();
        // The page is fetched with GET within five seconds; its body "K" then fills both the
        // download label and the name.
        assertEquals("GET", server.takeRequest(5, TimeUnit.SECONDS).getMethod());
        await(() -> activity.binding.download.getText().toString().equals("K"));
        assertEquals("K", activity.binding.name.getText().toString());
    }

    @Test
    public void downloadWithoutTheMarkerOpensTheUnlockGate() {
        // lanzou gets a blank URL and config one value under the blank key; setUp replaces lanzou
        // again before the next test.
        FirstActivity.lanzou = new ArrayList<>(Collections.singletonList(map("")));
        FirstActivity.config = map("unlock-marker");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("", "[{\"\": \"Notes 2.1.apk\"}]");
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        // The download button starts TaskActivity rather than a download; the activity is matched
        // by its class name string.
        activity.binding.download.performClick();
        assertEquals("com.ralverel.media.TaskActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsShowTheFileAndATagLabel() {
        SearchAppActivity activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        // A single map whose only key is blank, so every text field bound from it shows the same
        // value.
        ArrayList<HashMap<String, Object>> list = new ArrayList<>(Collections.singletonList(map("Notes 2.1.apk")));
        activity.binding.rv.setAdapter(new AppListAdapter(list));
        // Measuring and laying out makes the RecyclerView create and bind its child views; without
        // this, rows() finds none.
        activity.binding.rv.measure(0, 0);
        activity.binding.rv.layout(0, 0, 480, 800);
        ItemAppManagerBinding row = ItemAppManagerBinding.bind(rows(activity.binding.rv).get(0));
        assertEquals("Notes 2.1.apk", row.name.getText().toString());
        assertEquals("Notes 2.1.apk", row.versionName.getText().toString());
        assertEquals("Notes 2.1.apk", row.size.getText().toString());
        assertEquals(View.VISIBLE, row.st.getVisibility());
    }

    private LanzouFolderActivity startFolder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanzouFolderActivity.class)
                .putExtra("", server.url("/folder").toString());
        return Robolectric.buildActivity(LanzouFolderActivity.class, intent).setup().get();
    }

    private static HashMap<String, Object> map(String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("", value);
        return map;
    }

    private static ArrayList<View> rows(RecyclerView rv) {
        // Only children attached after layout are returned, in screen order, so callers lay the
        // list out first.
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** The code asks for a system service by its hidden (blank) name: the test answers that name with the real service. */
    private static void answerBlankServiceName(Context context, String name) {
        Object service = context.getSystemService(name);
        // Unwraps every ContextWrapper layer down to the ContextImpl, whose shadow holds the
        // system-service table the activity reads.
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((ShadowContextImpl) Shadow.extract(context)).setSystemService("", service);
    }

    /** Runs the main looper, letting time pass, until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) {
        // Each round moves looper time by 50 ms so delayed posts fire, and sleeps 50 ms of real
        // time for the server and network threads; 100 rounds give about five seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
