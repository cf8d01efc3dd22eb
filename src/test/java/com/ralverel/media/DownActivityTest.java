/*
 * Tests DownActivity's list of Aria download tasks under Robolectric. Tasks are created through
 * Aria before the activity is built, so the screen lists them from Aria's records at start. The
 * first test runs a real ranged download from a MockWebServer and then clears it through the menu.
 * The second adds tasks at an address that sends no data and sets their states by hand through
 * DownAdapter.setProgress. Row checks lay the list out first, since view holders exist only after
 * layout.
 */
package com.ralverel.media;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.orm.DbEntity;
import com.arialyy.aria.util.CommonUtil;
import com.ralverel.ayrjk.adapter.DownAdapter;
import com.ralverel.ayrjk.databinding.ItemDownBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {

    @Before
    public void startWithNoTasks() {
        // Aria keeps one database for the whole run.
        Aria.download(RuntimeEnvironment.getApplication());
        // Both single and group records are removed, so the counts asserted below come only from
        // the tasks each test adds.
        DbEntity.clean(DownloadEntity.class);
        DbEntity.clean(DownloadGroupEntity.class);
    }

    @Test
    public void listsAnAriaDownloadWhoseEventsUpdateTheRowAndTheMenuClearsIt() throws Exception {
        // The latch holds every reply until the test has checked the freshly listed task, waiting
        // at most 20 seconds.
        CountDownLatch serve = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                serve.await(20, TimeUnit.SECONDS);
                // A file server that answers ranges, as Aria asks for them.
                String[] range = request.getHeader("Range").substring(6).split("-");
                // The header reads "bytes=from-to" and substring(6) drops "bytes=". An open end
                // such as "bytes=0-" splits into one part, so to becomes 65535, the last byte of a
                // 65536-byte file.
                int from = Integer.parseInt(range[0]);
                int to = range.length > 1 ? Integer.parseInt(range[1]) : 65535;
                // A 206 reply with a matching Content-Range and a zero-filled body of to - from +
                // 1 bytes, e.g. 65536 bytes for 0-65535.
                return new MockResponse().setResponseCode(206).setHeader("Content-Type", "application/octet-stream")
                        .setHeader("Content-Range", "bytes " + from + "-" + to + "/65536").setBody(new Buffer().write(new byte[to - from + 1]));
            }
        });
        server.start();
        String url = server.url("/file.bin").toString();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "file.bin");
        // Registers block counts for the folder that holds the file, so space queries on that
        // folder return these numbers.
        ShadowStatFs.registerStats(file.getParentFile(), 1000, 1000, 1000);
        // create() records and starts the task, and ignoreCheckPermissions lets it run without
        // runtime permission checks.
        Aria.download(RuntimeEnvironment.getApplication()).load(url).ignoreCheckPermissions()
                .setFilePath(file.getPath()).create();

        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();
        DownAdapter adapter = (DownAdapter) activity.binding.rv.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(url, adapter.data.get(0).getKey());

        serve.countDown();
        // Polls up to 200 × 50 ms, about ten seconds, until the entity reaches state 1, the state
        // the test later pairs with a full 65536-byte file.
        for (int i = 0; i < 200 && adapter.data.get(0).getState() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (int i = 0; i < 10; i++) {
            // Aria marks the entity done on its own thread before the proxy's event reaches the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        AbsEntity done = adapter.data.get(0);
        assertEquals(1, done.getState());
        assertEquals(65536, file.length());
        activity.binding.rv.measure(0, 0);
        activity.binding.rv.layout(0, 0, 1000, 2000);
        ItemDownBinding row = (ItemDownBinding) ((com.ralverel.ayrjk.base.BaseAdapter.ViewHolder)
                activity.binding.rv.findViewHolderForAdapterPosition(0)).binding;
        // A finished row hides its progress bar and shows the formatted total size.
        assertEquals(View.INVISIBLE, row.progressBar.getVisibility());
        assertEquals(CommonUtil.formatFileSize(65536), row.fileSize.getText().toString());

        // The icon card opens the switch menu; its first entry clears every task and closes the
        // menu.
        activity.binding.iconCard.performClick();
        assertEquals(View.VISIBLE, activity.binding.switchLayout.getVisibility());
        activity.binding.switchRv.measure(0, 0);
        activity.binding.switchRv.layout(0, 0, 500, 500);
        activity.binding.switchRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.binding.switchLayout.getVisibility());
        assertEquals(0, adapter.getItemCount());
        // Aria removes the records on its own thread.
        for (int i = 0; i < 40 && !(Aria.download(activity).getTotalTaskList() == null || Aria.download(activity).getTotalTaskList().isEmpty()); i++) {
            Thread.sleep(50);
        }
        // Aria may report either null or an empty list once no tasks remain, so both count as
        // none.
        assertTrue(Aria.download(activity).getTotalTaskList() == null || Aria.download(activity).getTotalTaskList().isEmpty());
        server.shutdown();
    }

    /**
     * Lays the list out so the holder for the position exists, then returns its binding; callers
     * call it again after each change to get fresh bindings.
     */
    private static ItemDownBinding row(DownActivity activity, int position) {
        activity.binding.rv.measure(0, 0);
        activity.binding.rv.layout(0, 0, 1000, 2000);
        return (ItemDownBinding) ((com.ralverel.ayrjk.base.BaseAdapter.ViewHolder)
                activity.binding.rv.findViewHolderForAdapterPosition(position)).binding;
    }

    @Test
    public void afterARowIsDeletedEventsReachTheirOwnRowsAndAFinishedGroupIsScannedInItsFolder() {
        Context app = RuntimeEnvironment.getApplication();
        File group = new File(app.getFilesDir(), "group");
        // A group of two files with an alias and unknown size. Its URLs, like those of the two
        // single tasks, point at port 1 on the loopback address, so no data is expected and states
        // are set by hand.
        Aria.download(app).loadGroup(Arrays.asList("http://127.0.0.1:1/a", "http://127.0.0.1:1/b")).ignoreCheckPermissions()
                .setDirPath(group.getPath()).setGroupAlias("Group").unknownSize().add();
        for (String name : new String[]{"one.bin", "two.bin"}) {
            Aria.download(app).load("http://127.0.0.1:1/" + name).ignoreCheckPermissions()
                    .setFilePath(new File(app.getFilesDir(), name).getPath()).add();
        }
        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();
        DownAdapter adapter = (DownAdapter) activity.binding.rv.getAdapter();
        // One group row plus two single rows, with the group at position 0.
        assertEquals(3, adapter.getItemCount());

        // The long-click asks to delete row 1; confirming removes it, and the entity that followed
        // moves up to position 1.
        row(activity, 1).cardview.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(2, adapter.getItemCount());
        assertEquals(View.VISIBLE, row(activity, 1).progressBar.getVisibility());

        // The entity now at position 1 is driven directly: state 1 hides its bar, and state 4 with
        // 50 of 100 bytes shows the bar at 50, proving updates reach the shifted row.
        DownloadEntity one = (DownloadEntity) adapter.data.get(1);
        one.setState(1);
        adapter.setProgress(one);
        assertEquals(View.INVISIBLE, row(activity, 1).progressBar.getVisibility());
        one.setState(4);
        one.setFileSize(100);
        one.setCurrentProgress(50);
        adapter.setProgress(one);
        assertEquals(View.VISIBLE, row(activity, 1).progressBar.getVisibility());
        assertEquals(50, row(activity, 1).progressBar.getProgress());

        // The group at position 0 is marked finished; its directory path, not a file path, must
        // reach the media scanner.
        AbsEntity finished = adapter.data.get(0);
        finished.setState(1);
        adapter.setProgress(finished);
        // Laying out rebinds row 0 before the scanned paths are checked.
        row(activity, 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(group.getPath()));
    }
}
