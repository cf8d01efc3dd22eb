/*
 * Tests MainActivity's tabs, permission prompt, start-up sheets and double-back exit under
 * Robolectric. start writes a value under FirstActivity.config's blank key, optionally grants the
 * blank-named permission, builds the activity and drains the main looper. A value of "1.0" gives a
 * cancellable notice sheet and a blank one an uncancellable update sheet. setUp swaps Lottie's
 * executor for a list so animation loads run only when a test runs them, and tearDown restores it;
 * answer replays the platform's permission result.
 */
package com.ralverel.media;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import util.LogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The executor Lottie had before the swap, restored after each test because the field is
     * static.
     */
    private static final Executor LOTTIE = LottieTask.EXECUTOR;
    private final List<Runnable> lottieWork = new ArrayList<>();

    @Before
    public void setUp() {
        // The config is static, so it is replaced to keep a value from an earlier test from
        // leaking in.
        FirstActivity.config = new HashMap<>();
        // Cleared so that an animation cached by an earlier test is loaded again through the
        // queued executor.
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication());
        // Lottie loads the prompt's animation when a test says so, after the screen is built.
        LottieTask.EXECUTOR = lottieWork::add;
    }

    @After
    public void tearDown() {
        LottieTask.EXECUTOR = LOTTIE;
    }

    @Test
    public void navigationSwitchesTheTabs() {
        MainActivity activity = start("1.0", true);
        // Swiping is off, and four off-screen pages are kept alive.
        assertFalse(activity.binding.viewpager.isUserInputEnabled());
        assertEquals(4, activity.binding.viewpager.getOffscreenPageLimit());
        float density = activity.getResources().getDisplayMetrics().density;
        MaterialShapeDrawable background = (MaterialShapeDrawable) activity.binding.navigation.getBackground();
        // The navigation bar's top-left corner is 24 dp, checked in pixels within 1 px.
        assertEquals(24 * density, background.getTopLeftCornerResolvedSize(), 1f);

        // items[i] must select pages[i]; home comes last, so the pager goes back from page 3 to 0.
        int[] items = {R.id.community, R.id.message, R.id.me, R.id.home};
        int[] pages = {1, 2, 3, 0};
        FragmentStateAdapter tabs = (FragmentStateAdapter) activity.binding.viewpager.getAdapter();
        for (int i = 0; i < items.length; i++) {
            activity.binding.navigation.setSelectedItemId(items[i]);
            assertEquals(pages[i], activity.binding.viewpager.getCurrentItem());
            // The pager keeps a page's saved state only while the adapter says it holds that page's id.
            assertTrue(tabs.containsItem(tabs.getItemId(pages[i])));
        }
    }

    @Test
    public void grantedRequestClosesThePromptAndMakesTheFolder() {
        MainActivity activity = start("1.0", false);
        AlertDialog prompt = prompt();
        assertTrue(prompt.isShowing());
        // Runs the queued animation load; its result, delivered on the main looper, throws when
        // idled.
        lottieWork.forEach(Runnable::run);
        assertThrows("the blank animation name (see the README)", IllegalStateException.class, MainActivityTest::idle);

        // button2 makes the system permission request, and answer grants it.
        prompt.findViewById(R.id.button2).performClick();
        answer(activity, true);

        assertFalse(prompt.isShowing());
        // Once the permission is granted, a folder named after app_name is created under
        // LogUtils.getLog().
        assertTrue(new File(LogUtils.getLog() + activity.getString(R.string.app_name)).isDirectory());
    }

    @Test
    public void deniedRequestToastsOrOpensTheSettings() {
        MainActivity activity = start("1.0", false);
        AlertDialog prompt = prompt();
        ShadowActivity shadow = shadowOf(activity);

        // While a rationale may still be shown, a denial only toasts, opens no settings and keeps
        // the prompt up.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("", true);
        prompt.findViewById(R.id.button2).performClick();
        answer(activity, false);
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(prompt.isShowing());

        // Once no rationale may be shown, a second denial opens the application details settings
        // for a result with request code 1025.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("", false);
        prompt.findViewById(R.id.button2).performClick();
        answer(activity, false);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);
    }

    @Test
    public void noticeSheetWhenTheVersionMatches() {
        // "1.0" yields the cancellable notice sheet, whose title shows the value and whose button1
        // opens it as intent data.
        MainActivity activity = start("1.0", true);
        List<BottomSheetDialog> sheets = sheets();
        assertEquals(1, sheets.size());
        BottomSheetDialog notice = sheets.get(0);
        assertTrue(shadowOf(notice).isCancelable());
        assertEquals("1.0", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.imageCard).getVisibility());

        notice.findViewById(R.id.button1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("1.0", opened.getDataString());
    }

    @Test
    public void forcedUpdateSheetWhenTheConfigSaysSo() {
        // A blank value yields an update sheet that cannot be cancelled and has no image or first
        // button.
        start("", true);
        List<BottomSheetDialog> sheets = sheets();
        assertEquals(1, sheets.size());
        BottomSheetDialog update = sheets.get(0);
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.findViewById(R.id.imageCard).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.button1).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity activity = start("1.0", true);
        activity.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        // Real time, not looper time, decides the window: after 2.1 seconds the next press counts
        // as a first press again, and only the press right after it finishes.
        Thread.sleep(2100);
        ShadowToast.reset();
        activity.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Starts MainActivity with config {"": value}; {@code granted}: the permission it asks for is held. */
    static MainActivity start(String value, boolean granted) {
        // Set before the activity is built, since the sheets read it during start-up.
        FirstActivity.config.put("", value);
        if (granted) {
            // Granted before the build, so the activity sees the permission held from the start.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains posted start-up work so that dialogs and sheets are showing on return.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog prompt() {
        // Searches every dialog shown so far, dismissed ones included, and returns the first
        // AlertDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no permission prompt");
    }

    static List<BottomSheetDialog> sheets() {
        List<BottomSheetDialog> sheets = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BottomSheetDialog && dialog.isShowing()) {
                sheets.add((BottomSheetDialog) dialog);
            }
        }
        return sheets;
    }

    /** Answers the system's permission request that the prompt's second button made: granted or denied. */
    static void answer(Activity activity, boolean granted) {
        // Runs the click's posted work so the request has been started.
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request goes out as the platform's REQUEST_PERMISSIONS intent, which the shadow
        // records as started for a result.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (granted) {
            // Granted in the application shadow so that later permission checks see it.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // The results array has one entry, matching a single requested name.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Delivered as the system's reply, after which the looper runs the activity's handling.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
    }
}
