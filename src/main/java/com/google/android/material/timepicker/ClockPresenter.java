/*
 * Keeps a clock-face time picker and its TimeModel in step. Hand rotations from the view become
 * hour or minute values in the model, and the model's values become hand angles, face labels and
 * the displayed time. The constructor registers the presenter as the view's rotate, selection,
 * period and touch-up listener, formats the labels, then calls invalidate to push the model out.
 * hourRotation and minuteRotation cache each face's angle so switching faces restores it.
 * broadcasting lets onActionUp move the hand without onRotate acting on that move.
 */
package com.google.android.material.timepicker;

import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * The presenter that sits in the middle of the models and view. It also implements the user controlled events and
 * responds with the appropriate action.
 */
public final class ClockPresenter implements ClockHandView.OnRotateListener, TimePickerView.OnSelectionChange, TimePickerView.OnPeriodChangeListener, ClockHandView.OnActionUpListener, TimePickerPresenter {

    // Labels of the 24-hour clock face.
    public static final String[] HOUR_CLOCK_24_VALUES = { "00", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22" };

    // Labels of the 12-hour clock face.
    public static final String[] HOUR_CLOCK_VALUES = { "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };

    // Labels of the minute clock face.
    public static final String[] MINUTE_CLOCK_VALUES = { "00", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" };

    /**
     * Shared with whoever made the presenter. onRotate and onPeriodChange write into it directly,
     * and invalidate reads from it.
     */
    public final TimeModel time;

    public final TimePickerView timePickerView;

    // Hand angle for the hour selection.
    public float hourRotation;

    // Hand angle for the minute selection.
    public float minuteRotation;

    // While set, hand rotations are ignored.
    public boolean broadcasting = false;

    public ClockPresenter(TimePickerView timePickerView, TimeModel model) {
        this.timePickerView = timePickerView;
        this.time = model;
        // Listeners are registered before any hand is set, and labels are formatted before
        // invalidate passes them to the view through setSelection.
        initialize();
        // The label arrays are static and rewritten in place, so every new presenter formats the
        // same shared arrays again.
        formatLabels("", HOUR_CLOCK_VALUES);
        formatLabels("", HOUR_CLOCK_24_VALUES);
        formatLabels("", MINUTE_CLOCK_VALUES);

        invalidate();
    }

    @Override
    public void initialize() {
        // Only the 12-hour format shows the period toggle.
        if (time.format == TimeFormat.CLOCK_12H) {
            timePickerView.showToggle();
        }

        timePickerView.addOnRotateListener(this);
        timePickerView.setOnSelectionChangeListener(this);
        timePickerView.setOnPeriodChangeListener(this);
        timePickerView.setOnActionUpListener(this);
    }

    @Override
    public void show() {
        timePickerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        timePickerView.setVisibility(View.GONE);
    }

    @Override
    public void invalidate() {
        // The hour angle is the display hour times the step angle from getDegreesPerHour.
        hourRotation = getDegreesPerHour() * time.getHourForDisplay();

        // Each of the 60 minutes takes 6 degrees, so minute 15 gives 90 degrees.
        minuteRotation = time.minute * 6;

        // Reapplies the current face without animation, which also reloads its labels and hand
        // angle.
        setSelection(time.selection, false);

        updateTime();
    }

    @Override
    public void onRotate(float angle, boolean fromUser) {
        if (broadcasting) {
            return;
        }

        // The old values are kept to decide later whether a haptic tick is due.
        int previousHour = time.hour;
        int previousMinute = time.minute;

        // Rounded to whole degrees so that the integer division below snaps to steps.
        int degrees = Math.round(angle);

        if (time.selection == 12) {
            degrees += 3; // Cheapo rounding.
            // Adding 3 rounds to the nearest minute. For example, 92.6 rounds to 93, plus 3 gives
            // 96, and 96 / 6 is minute 16. Likewise 358 becomes 361, 361 / 6 is 60, and % 60 wraps
            // it to 0.
            time.minute = ((degrees / 6) % 60);

            // The hand snaps to the chosen minute's exact angle, 16 * 6 = 96 degrees in that
            // example.
            minuteRotation = (float) Math.floor(time.minute * 6);
        } else {
            // Half a step is added so the hour rounds to the nearest value. On a 12-hour face, 100
            // degrees gives (100 + 15) / 30 = 3. On a 24-hour face it gives (100 + 7) / 15 = 7.
            time.setHour(((degrees + getDegreesPerHour() / 2) / getDegreesPerHour()));
            // The angle is recomputed from the hour the model stored, not from the raw angle.
            hourRotation = getDegreesPerHour() * time.getHourForDisplay();
        }

        // The displayed time is refreshed only when fromUser is false. The tick plays only when
        // the hour or minute actually changed.
        if (!fromUser) {
            updateTime();
            if (time.minute != previousMinute || time.hour != previousHour) {
                timePickerView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            }
        }
    }

    @Override
    public void onActionUp(float angle, boolean moveInEventStream) {
        // Takes the last angle, then snaps the hand onto the chosen value without hearing its own rotation.
        onRotate(angle, false);
        broadcasting = true;
        // Uses the snapped angle of the active face, which onRotate has just computed.
        timePickerView.setHandRotation(time.selection == 12 ? minuteRotation : hourRotation, false);
        broadcasting = false;
    }

    @Override
    public void onPeriodChange(int period) {
        // Handed straight to the model; no hands or labels are refreshed here.
        time.setPeriod(period);
    }

    public int getDegreesPerHour() {
        // Degrees per hour step: 15 in 24-hour format, 30 otherwise.
        return time.format == TimeFormat.CLOCK_24H ? 15 : 30;
    }

    @Override
    public void onSelectionChanged(int selection) {
        // A face change coming from the view animates the hand, unlike the invalidate path.
        setSelection(selection, true);
    }

    /**
     * Sets the selection.
     *
     * @param selection The selection index: 12 for minutes, 10 for hours.
     * @param animate Whether the hand rotation should animate.
     */
    public void setSelection(int selection, boolean animate) {
        final boolean isMinuteSelection = selection == 12;
        // Only the minute face animates when the finger lifts.
        timePickerView.setAnimateOnTouchUp(isMinuteSelection);

        // The model records the face first, so that later onRotate calls read the right selection.
        time.selection = selection;

        // Labels are chosen as minutes, otherwise 24-hour or 12-hour hours by the model's format.
        // The second argument depends only on whether minutes are shown.
        timePickerView.setValues(
                isMinuteSelection ? MINUTE_CLOCK_VALUES : time.format == TimeFormat.CLOCK_24H ? HOUR_CLOCK_24_VALUES : HOUR_CLOCK_VALUES, isMinuteSelection ? 2131755108 : 2131755106);
        // Each face keeps its own cached angle, so switching back restores where that hand was.
        final float handRotation = isMinuteSelection ? minuteRotation : hourRotation;
        timePickerView.setHandRotation(handRotation, animate);
        timePickerView.setActiveSelection(selection);

        // In Material 1.4.0 setMinuteHourDelegate sets the hour chip's delegate, setHourClickDelegate the minute chip's.
        timePickerView.setMinuteHourDelegate(new ClickActionDelegate(timePickerView.getContext(), 2131755105) {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(host.getResources().getString(2131755106, String.valueOf(ClockPresenter.this.time
                                .getHourForDisplay())));
            }
        });

        timePickerView.setHourClickDelegate(new ClickActionDelegate(timePickerView.getContext(), 2131755107) {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(host.getResources().getString(2131755108, String.valueOf(ClockPresenter.this.time.minute)));
            }
        });
    }

    public void updateTime() {
        TimeModel model = this.time;
        int period = model.period;
        int hourForDisplay = model.getHourForDisplay();
        int minute = model.minute;

        // The view gets the period, the display hour (not the raw model hour) and the minute in
        // one call.
        timePickerView.updateTime(period, hourForDisplay, minute);
    }

    public void formatLabels(String symbols, String[] labels) {
        for (int i = 0; i < labels.length; i++) {
            // Each label is formatted with the view's resources and written back into the same
            // array slot.
            labels[i] = TimeModel.formatText(timePickerView.getResources(), labels[i], symbols);
        }
    }
}
