/*
 * Drives Material's ClockPresenter on an inflated time picker. It checks that the hour and minute
 * chips, the hand's rotation, snapping and accessibility text all follow the model.
 */
package com.google.android.material.timepicker;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockPresenterTest {

    @Test
    public void selectionAndRotationMoveTheHandAndTheChips() {
        // Material widgets need a Material theme plus the time picker overlay before they can
        // inflate.
        ContextThemeWrapper theme = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
        View dialog = LayoutInflater.from(new ContextThemeWrapper(theme, R.style.ThemeOverlay_MaterialComponents_TimePicker))
                .inflate(R.layout.material_timepicker_dialog, null);
        TimePickerView view = dialog.findViewById(R.id.material_timepicker_view);
        // The model starts at 14:25 on a twelve-hour face with the hour selected, as the first
        // assertions confirm. 14 shows as "02", and the hand sits at 2 × 30° = 60°.
        TimeModel model = new TimeModel(14, 25, 10, 0);
        ClockPresenter presenter = new ClockPresenter(view, model);
        Chip hour = view.findViewById(R.id.material_hour_tv);
        Chip minute = view.findViewById(R.id.material_minute_tv);
        ClockHandView hand = view.findViewById(R.id.material_clock_hand);

        assertEquals("02", hour.getText().toString());
        assertEquals("25", minute.getText().toString());
        assertEquals(60f, hand.getHandRotation(), 0.01f);
        assertTrue(hour.isChecked());
        assertEquals("2 o'clock", hour.createAccessibilityNodeInfo().getContentDescription().toString());

        minute.performClick();
        // Selecting minutes animates the hand; idling for a second lets it reach 25 × 6° = 150°.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(minute.isChecked());
        assertEquals(150f, hand.getHandRotation(), 0.01f);

        hand.setHandRotation(93f);
        // 93° at 6° per minute is 15.5, which lands on minute 16 in both the model and the chip.
        assertEquals(16, model.minute);
        assertEquals("16", minute.getText().toString());
        presenter.onActionUp(93f, true);
        // Releasing the hand snaps it to the chosen minute: 16 × 6° = 96°.
        assertEquals(96f, hand.getHandRotation(), 0.01f);
        assertEquals("16 minutes", minute.createAccessibilityNodeInfo().getContentDescription().toString());

        view.findViewById(R.id.material_clock_period_am_button).performClick();
        // Choosing AM moves hour 14 to 2.
        assertEquals(2, model.hour);
    }
}
