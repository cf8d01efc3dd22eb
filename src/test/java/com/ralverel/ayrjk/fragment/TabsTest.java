/*
 * Shows each of the four main tabs, OneFragment to FourFragment, alone in TabHost after filling
 * FirstActivity's static config fields. It then taps their cards and rows and checks the started
 * intents, toasts and dialogs. The statics are set before TabHost.show, since the checks made
 * straight after show expect the tab to have read them already. Tabs with nested pagers are
 * checked again after TabHost.recreateView, to show that their tab row is rebuilt and not
 * duplicated.
 */
package com.ralverel.ayrjk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralverel.ayrjk.adapter.ViewPager2Adapter;
import com.ralverel.media.BrowserActivity;
import com.ralverel.media.DownActivity;
import com.ralverel.media.FirstActivity;
import com.ralverel.media.SearchAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static com.ralverel.ayrjk.fragment.TabHost.await;
import static com.ralverel.ayrjk.fragment.TabHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** A config entry: every key the code reads is "" (its strings are blank). */
    static HashMap<String, Object> map(Object value) {
        // Each call builds a new one-entry map; nesting map inside list inside map builds the
        // deeper entries that the folder and notice tabs read.
        HashMap<String, Object> map = new HashMap<>();
        map.put("", value);
        return map;
    }

    @SafeVarargs
    static ArrayList<HashMap<String, Object>> list(HashMap<String, Object>... maps) {
        // Copied into an ArrayList, the type the FirstActivity fields and AppListFragment take.
        return new ArrayList<>(Arrays.asList(maps));
    }

    static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static void click(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen first.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeShowsConfigBannerToolsNoticeAndOpensThem() {
        FirstActivity.config = map("Hello");
        // One banner entry should give the banner's inner pager one page.
        FirstActivity.banner = list(map("http://127.0.0.1:1/banner.png"));
        // Two tool entries, two rows; only the second carries a web link.
        FirstActivity.homeTools = list(map(""), map("https://example.org/tool"));
        OneFragment one = TabHost.show(new OneFragment());

        assertEquals("Hello", one.binding.title.getText().toString());
        assertEquals("Hello", one.binding.gdtz.getText().toString());
        assertEquals(1, ((ViewPager2) one.binding.banner.getChildAt(0)).getAdapter().getItemCount());
        assertEquals(2, one.binding.rv.getAdapter().getItemCount());
        click(one.binding.rv, 0);
        // The first tool opens the in-app browser.
        assertEquals(BrowserActivity.class.getName(), component(started(one)));
        click(one.binding.rv, 1);
        // The second tool is started with its link as the intent data.
        assertEquals(Uri.parse("https://example.org/tool"), started(one).getData());
        one.binding.iconCard.performClick();
        Intent share = started(one);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps the real intent in EXTRA_INTENT, whose extra carries the config
        // text.
        assertEquals("Hello", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(""));
        one.binding.searchCard.performClick();
        assertEquals(SearchAppActivity.class.getName(), component(started(one)));
    }

    @Test
    public void appsMakeOneFolderTabPerCloudFolder() {
        FirstActivity.config = map("Apps");
        // The one blank key holds both the folder's URL and its pinned list (see the README).
        FirstActivity.lanzou = list(map(list(map("Pinned"))));
        TwoFragment two = TabHost.show(new TwoFragment());

        // The nested tabs appear after show has returned, hence the wait: one folder entry gives
        // one tab.
        await(() -> two.binding.tabs.getTabCount() == 1);
        AppListFragment folder = (AppListFragment) ((ViewPager2Adapter) two.binding.viewpager.getAdapter()).createFragment(0);
        // The folder's layout becomes visible once it has loaded.
        await(() -> folder.binding != null && folder.binding.layout.getVisibility() == View.VISIBLE);
        two.binding.iconCard.performClick();
        assertEquals(DownActivity.class.getName(), component(started(two)));
        two.binding.searchCard.performClick();
        assertEquals(SearchAppActivity.class.getName(), component(started(two)));
        // After the view is rebuilt, the tabs are built again from the config and there is still
        // exactly one.
        TabHost.recreateView(two);
        await(() -> two.binding.viewpager.getAdapter() != null);
        assertEquals(1, two.binding.tabs.getTabCount());
    }

    @Test
    public void messagesListNoticeGroupsAsImageCards() {
        FirstActivity.config = map("Messages");
        // One notice group holding one notice link.
        FirstActivity.inform = list(map(list(map("https://example.org/notice"))));
        ThreeFragment three = TabHost.show(new ThreeFragment());

        await(() -> three.binding.tabs.getTabCount() == 1);
        InformFragment notices = (InformFragment) ((ViewPager2Adapter) three.binding.viewpager.getAdapter()).createFragment(0);
        // One child per notice in the group.
        await(() -> notices.binding != null && notices.binding.rv.getChildCount() == 1);
        click(notices.binding.rv, 0);
        assertEquals(Uri.parse("https://example.org/notice"), started(notices).getData());
        three.binding.iconCard.performClick();
        // The clear ends later, so the toast is awaited rather than read at once.
        await(() -> "Cache cleared".equals(ShadowToast.getTextOfLatestToast()));
        TabHost.recreateView(three);
        await(() -> three.binding.viewpager.getAdapter() != null);
        assertEquals(1, three.binding.tabs.getTabCount());
    }

    @Test
    public void meShowsEntriesAndRunsItsButtons() throws Exception {
        FirstActivity.config = map("Me");
        // Four entries; only the fourth carries a link, which shows as fourName and opens on
        // itemFour.
        FirstActivity.fourItem = list(map(""), map(""), map(""), map("https://example.org/four"));
        FourFragment four = TabHost.show(new FourFragment());

        assertEquals("Me", four.binding.size.getText().toString());
        assertEquals("https://example.org/four", four.binding.fourName.getText().toString());
        four.binding.itemOne.performClick();
        assertEquals(BrowserActivity.class.getName(), component(started(four)));
        four.binding.itemFour.performClick();
        assertEquals(Uri.parse("https://example.org/four"), started(four).getData());
        four.binding.one.performClick();
        assertEquals(DownActivity.class.getName(), component(started(four)));
        four.binding.three.performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(four).getAction());
        four.binding.iconCard.performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(four).getAction());

        // A cache file is made first, so that the clear button has something to delete.
        File cached = new File(four.context.getCacheDir(), "page");
        assertTrue(cached.createNewFile());
        four.binding.two.performClick();
        // util.TextUtils2.dialog is a static dialog that stays up while the clear runs.
        assertTrue(util.TextUtils2.dialog.isShowing());
        await(() -> "Cache cleared".equals(ShadowToast.getTextOfLatestToast()));
        // The clear removed the file and closed the dialog.
        assertFalse(cached.exists());
        assertFalse(util.TextUtils2.dialog.isShowing());
    }
}
