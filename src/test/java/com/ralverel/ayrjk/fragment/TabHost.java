/*
 * Hosts one or more fragments as pages of a ViewPager2 in a throwaway FragmentActivity, the way
 * the app's tabs are hosted. It also gives tests looper-driven waits and helpers that recreate a
 * fragment's view and read the activity a tap started. show stores the page list in the static
 * pages field before building the activity, because onCreate reads it from there. Every call
 * replaces the list, so only the latest one is hosted.
 */
package com.ralverel.ayrjk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.ralverel.ayrjk.adapter.ViewPager2Adapter;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hosts tab fragments the way MainActivity does: a ViewPager2Adapter in a FragmentActivity. */
public class TabHost extends FragmentActivity {

    /**
     * Must be set before the activity is created, since onCreate hands it to the adapter and uses
     * its size.
     */
    static List<Fragment> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager2 pager = new ViewPager2(this);
        pager.setId(View.generateViewId());
        setContentView(pager);
        pager.setAdapter(new ViewPager2Adapter(this, pages));
        // A limit equal to the page count keeps every page created once it has been reached.
        pager.setOffscreenPageLimit(pages.size());
    }

    /** Shows the fragment as the host's only page and lets its work settle. */
    static <F extends Fragment> F show(F fragment) {
        pages = Arrays.asList(fragment);
        // setup runs create, start and resume, so the adapter's fragment is added.
        Robolectric.buildActivity(TabHost.class).setup();
        settle();
        return fragment;
    }

    static void settle() {
        // The condition never holds, so this always runs all ten rounds, about half a second of
        // looper time, and asserts nothing.
        await(() -> false, 10);
    }

    /** Runs the main looper (its clock too, for animations) until the condition holds (at most 5 s). */
    static void await(BooleanSupplier condition) {
        await(condition, 100);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns without asserting, as settle needs. Each round moves the looper clock 50 ms for
     * animations, then sleeps 50 ms so background threads can deliver.
     */
    private static void await(BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Destroys the fragment's view and creates it again, as leaving it on the back stack and returning does. */
    static void recreateView(Fragment fragment) {
        // commitNow makes the detach finish before the attach begins; the same fragment instance
        // is kept, only its view is rebuilt.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /** The activity that the fragment's last tap started. */
    static Intent started(Fragment fragment) {
        // getNextStartedActivity removes the intent it returns, so successive calls give
        // successive starts, and null once none are left.
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }
}
