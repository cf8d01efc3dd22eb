/*
 * Checks the two ways the splash screen FirstActivity opens MainActivity: its countdown reaching
 * zero, driven here by calling TimerTaskRunnable by hand, and the skip button's listener. Either
 * way the next started activity is MainActivity and the splash is finishing.
 */
package com.ralverel.media;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import listener.ButtonClickListener;
import runner.TimerTaskRunnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashToMainTest {

    @Test
    public void countdownAtZeroAndSkipOpenTheMainScreen() {
        FirstActivity counting = splash();
        // With duration 2, the first tick leaves 1 and shows "Skip 1"; the second tick reaches 0
        // and opens the main screen.
        counting.duration = 2;
        TimerTaskRunnable tick = new TimerTaskRunnable(1, counting);
        tick.run();
        assertEquals("Skip 1", counting.binding.materialbutton1.getText().toString());
        assertNull(shadowOf(counting).getNextStartedActivity());
        assertFalse(counting.isFinishing());
        tick.run();
        assertOpensMain(counting);

        FirstActivity skipped = splash();
        // The listener with id 1 is called directly on the skip button.
        new ButtonClickListener(1, skipped).onClick(skipped.binding.materialbutton1);
        assertOpensMain(skipped);
    }

    private static void assertOpensMain(FirstActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static FirstActivity splash() {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException blankColour) {
            // The loading dialog's blanked colour throws after the dialog shows (see the README).
        }
        // The controller still holds the activity after a throw part way through setup().
        return controller.get();
    }
}
