/*
 * Opens BrowserActivity on a MockWebServer page URL and walks it through two download prompts and
 * the back key. The web view comes from the activity's mAgentWeb, and its Robolectric shadow
 * supplies the download listener and a history that the test fills itself. In the first prompt the
 * negative choice hands the file link to another app. In the second the positive choice queues an
 * Aria task and opens DownActivity, and the tasks are removed afterwards.
 */
package com.ralverel.media;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import utils.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void backStepsThroughThePagesThenClosesAndADownloadAsksWhereToGo() throws Exception {
        MockWebServer server = new MockWebServer();
        // Started only so that server.url gives addresses with a real port.
        server.start();
        String page = server.url("/page.html").toString();
        String file = server.url("/app.apk").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("", page);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = activity.mAgentWeb.getWebCreator().getWebView();
        assertEquals(page, activity.binding.title.getText().toString());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The web view sits two levels below binding.scroll, inside a container that the scroll
        // view holds.
        assertTrue(web.getParent().getParent() == activity.binding.scroll);

        DownloadListener download = shadowOf(web).getDownloadListener();
        // The content disposition names the file, the type is an Android package, and the length
        // is 65536 bytes.
        download.onDownloadStart(file, "", "attachment; filename=\"app.apk\"", "application/vnd.android.package-archive", 65536);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative choice hands the file link to another app, as the started intent's data
        // shows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse(file), shadowOf(activity).getNextStartedActivity().getData());

        // "%25" is an encoded percent sign; the expected file name has it decoded once, to
        // "50%off.apk".
        String odd = server.url("/50%25off.apk").toString();
        // A null content disposition, so the name must come from the link.
        download.onDownloadStart(odd, "", null, "application/vnd.android.package-archive", 65536);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<AbsEntity> tasks = Aria.download(activity).getTotalTaskList();
        // The newest task is the last in the list.
        DownloadEntity task = (DownloadEntity) tasks.get(tasks.size() - 1);
        assertEquals(odd, task.getUrl());
        // The path's separators are blank strings: root, app name and file name (the link's, decoded once) run together.
        assertEquals(Preferences.getRootPath() + activity.getString(R.string.app_name) + "50%off.apk", task.getFilePath());
        server.shutdown();
        // Removes every Aria task, the one just queued included.
        Aria.download(activity).removeAllTask(true);

        // The page follows a link: Robolectric's web view keeps the history it is given.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(server.url("/next.html").toString());
        // With a page behind it, back steps back in the web view instead of closing.
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The second back closes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
