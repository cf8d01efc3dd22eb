/*
 * Hosts both music fragments in Robolectric activities. Song lookups are answered by a
 * MockWebServer and the stream is faked with ShadowMediaPlayer. The tests check that a tapped song
 * plays in a bottom sheet, and that closing the sheet, the song completing or removing the
 * fragment stops playback and its progress updates. They also check that both fragments survive
 * recreation. The helpers host a fragment, wait for the sheet and poll the main looper while
 * background requests finish.
 */
package com.ralverel.ayrjk.fragment;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.ralverel.ayrjk.adapter.MusicTwoAdapter;
import com.ralverel.ayrjk.databinding.DialogMusicPlayBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import listener.MusicItemClickListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicFragmentsTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the url of the fake stream; the song reply points at it, and the player must end up
     * loading it.
     */
    private String stream;

    @Before
    public void setUp() throws Exception {
        // The server is started explicitly so the stream url is known before the reply naming it
        // is queued.
        server.start();
        stream = server.url("/stream.mp3").toString();
        // Registers the stream with a 5000 ms duration and no preparation delay, so preparing
        // completes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The song's reply names its stream under the (blanked) key.
        server.enqueue(new MockResponse().setBody("{\"\": \"" + stream + "\"}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tappedSongOfTheFirstSourcePlaysInTheSheetUntilClosed() throws Exception {
        MusicOneFragment fragment = host(new MusicOneFragment("rain"));
        HashMap<String, Object> song = new HashMap<>();
        song.put("", server.url("/song/7").toString());

        // playMusic looks the song up over HTTP, then opens the sheet and plays the stream named
        // in the reply.
        fragment.playMusic(song);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/song/7", request.getPath());
        Dialog sheet = awaitSheet();

        assertPlaying(fragment.mediaPlayer, fragment.seekBar, sheet);
        // The sheet's title shows the value stored in the song map.
        assertEquals(song.get(""), ((TextView) sheet.findViewById(com.ralverel.media.R.id.title)).getText().toString());
        sheet.findViewById(com.ralverel.media.R.id.button1).performClick();
        // Idling lets the close click's dismiss and player reset run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        // IDLE means the player was reset rather than released, and the removed runnable means the
        // seek bar gets no further updates.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(fragment.mediaPlayer).getState());
        assertFalse(fragment.handler.hasCallbacks(fragment.runnable));
    }

    @Test
    public void sheetClosedBeforeTheSongIsReadyStaysSilent() throws Exception {
        // Re-registering with a 1000 ms preparation delay keeps the player preparing while the
        // sheet gets closed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(5000, 1000));
        MusicOneFragment fragment = host(new MusicOneFragment("rain"));
        HashMap<String, Object> song = new HashMap<>();
        song.put("", server.url("/song/7").toString());

        fragment.playMusic(song);
        awaitSheet().findViewById(com.ralverel.media.R.id.button1).performClick();
        // Two seconds covers the delay; the late prepared event must not start playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(fragment.mediaPlayer).getState());
    }

    @Test
    public void bothSourcesComeBackWhenTheirScreenIsRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(new MusicOneFragment("rain"), "one").add(new MusicTwoFragment("rain"), "two").commitNow();
        // Recreation rebuilds both fragments from saved state through the fragment factory, which
        // needs a public no-argument constructor, so both classes must be constructible without
        // their query.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("one") instanceof MusicOneFragment);
        assertTrue(fragments.findFragmentByTag("two") instanceof MusicTwoFragment);
    }

    @Test
    public void secondSourceListsArtistsAndPlaysTheTappedSong() throws Exception {
        MusicTwoFragment fragment = host(new MusicTwoFragment("rain"));

        HashMap<String, Object> row = new HashMap<>();
        // The artists value is a list, and the row is expected to show its toString form, "[Ann,
        // Bo]".
        row.put("", new ArrayList<>(Arrays.asList("Ann", "Bo")));
        RecyclerView rv = fragment.binding.rv;
        rv.setAdapter(new MusicTwoAdapter(new ArrayList<>(Arrays.asList(row))));
        // Raw ints used as measure specs carry UNSPECIFIED mode. Measuring and laying out makes
        // the adapter bind its first row.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("[Ann, Bo]", ((TextView) rv.getChildAt(0).findViewById(com.ralverel.media.R.id.content)).getText().toString());

        HashMap<String, Object> song = new HashMap<>();
        song.put("", server.url("/song/8").toString());
        // Calling the listener directly takes the same path as a row tap, here with no view.
        new MusicItemClickListener(fragment).onItemClick(null, song, 0);
        assertEquals("/song/8", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        Dialog sheet = awaitSheet();
        assertPlaying(fragment.mediaPlayer, fragment.seekBar, sheet);
        // Finishing playback must close the sheet.
        shadowOf(fragment.mediaPlayer).invokeCompletionListener();
        assertFalse(sheet.isShowing());
        // Removing the fragment must release the player (END) and cancel its progress updates.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fragment.mediaPlayer).getState());
        assertFalse(fragment.handler.hasCallbacks(fragment.runnable));
    }

    private void assertPlaying(MediaPlayer player, Slider seekBar, Dialog sheet) {
        // Idles first so that posted prepare and start work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(stream), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // The seek bar's range comes from the registered 5000 ms duration.
        assertEquals(5000f, seekBar.getValueTo(), 0);
        // This is an identity check: the sheet must reuse the fragment's own slider object.
        assertTrue(sheet.findViewById(com.ralverel.media.R.id.seekbar) == seekBar);
        assertEquals(View.VISIBLE, sheet.findViewById(com.ralverel.media.R.id.button1).getVisibility());
    }

    static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously; idling then drains any work it posted on
        // creation.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    static Dialog awaitSheet() {
        // A dialog counts as the sheet only once it contains a seek bar.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.ralverel.media.R.id.seekbar) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void await(BooleanSupplier condition) {
        // Runs up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds
        // in all, so work on server and client threads can post back. The final assert fails if
        // the condition never holds.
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
