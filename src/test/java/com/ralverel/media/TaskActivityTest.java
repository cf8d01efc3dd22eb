/*
 * Checks TaskActivity with FirstActivity's static config and one task entry set before it starts.
 * The page shows the config value, its button opens that value as a link, and button1 accepts only
 * the exact code, writing a marker file and finishing.
 */
package com.ralverel.media;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    /**
     * config and task are static, so they are reset after the test to keep its values out of later
     * tests in the same process.
     */
    @After
    public void clearData() {
        FirstActivity.config.clear();
        FirstActivity.task = new ArrayList<>();
    }

    @Test
    public void onlyTheConfigsCodeUnlocksAndTheButtonOpensTheLink() {
        // Every key is blank, so one config value is the page's name, text, image, link, code and marker name.
        FirstActivity.config.put("", "/gate-code");
        HashMap<String, Object> item = new HashMap<>();
        item.put("", "Share the app");
        FirstActivity.task = new ArrayList<>();
        FirstActivity.task.add(item);
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        assertEquals("/gate-code", activity.binding.name.getText().toString());
        assertEquals(1, activity.binding.rv.getAdapter().getItemCount());

        activity.binding.button.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("/gate-code"), link.getData());

        // The config value appended to the files directory path, giving files/gate-code.
        File marker = new File(activity.getFilesDir() + "/gate-code");
        // Three wrong tries follow: empty, one letter short, and a trailing space. The text is
        // therefore matched exactly, untrimmed; each try gets a toast and changes nothing.
        activity.binding.button1.performClick();
        activity.binding.searchEdit.setText("/gate-cod");
        activity.binding.button1.performClick();
        activity.binding.searchEdit.setText("/gate-code ");
        activity.binding.button1.performClick();
        assertFalse(marker.exists());
        assertFalse(activity.isFinishing());
        assertEquals(3, ShadowToast.shownToastCount());

        activity.binding.searchEdit.setText("/gate-code");
        // The exact code writes the marker, finishes the screen and shows a fourth toast.
        activity.binding.button1.performClick();
        assertTrue(marker.exists());
        assertTrue(activity.isFinishing());
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
