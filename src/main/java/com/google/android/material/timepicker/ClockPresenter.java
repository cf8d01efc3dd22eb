package com.google.android.material.timepicker;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * The presenter that sits in the middle of the models and view. It also implements the user controlled events and
 * responds with the appropriate action.
 */
public final class ClockPresenter implements ClockHandView.OnRotateListener, TimePickerView.OnSelectionChange, TimePickerView.OnPeriodChangeListener, ClockHandView.OnActionUpListener, TimePickerPresenter {

    // Labels of the 24-hour clock face.
    public static final String[] ﺝمحﺯ = { "00", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22" };

    // Labels of the 12-hour clock face.
    public static final String[] ﺹﻅﻍز = { "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };

    // Labels of the minute clock face.
    public static final String[] فﻍﺥﻙ = { "00", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" };

    public final TimeModel ﻝجﻭق;

    public final TimePickerView ﺙلﺩج;

    // Hand angle for the hour selection.
    public float ﻭﻍﺫﻉ;

    // Hand angle for the minute selection.
    public float فمضﺝ;

    // While set, hand rotations are ignored.
    public boolean غﻝزث = false;

    public ClockPresenter(TimePickerView timePickerView, TimeModel model) {
        this.ﺙلﺩج = timePickerView;
        this.ﻝجﻭق = model;
        initialize();
        ﺙلﺩج("", ﺹﻅﻍز);
        ﺙلﺩج("", ﺝمحﺯ);
        ﺙلﺩج("", فﻍﺥﻙ);

        invalidate();
    }

    @Override
    public void initialize() {
        if (ﻝجﻭق.format == 0) {
            ﺙلﺩج.showToggle();
        }

        ﺙلﺩج.addOnRotateListener(this);
        ﺙلﺩج.setOnSelectionChangeListener(this);
        ﺙلﺩج.setOnPeriodChangeListener(this);
        ﺙلﺩج.setOnActionUpListener(this);
    }

    @Override
    public void show() {
        ﺙلﺩج.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        ﺙلﺩج.setVisibility(View.GONE);
    }

    @Override
    public void invalidate() {
        ﻭﻍﺫﻉ = بﺙذن() * ﻝجﻭق.getHourForDisplay();

        فمضﺝ = ﻝجﻭق.minute * 6;

        ﺵﺱﻭع(ﻝجﻭق.selection, false);

        ثيغه();
    }

    @Override
    public void onRotate(float angle, boolean fromUser) {
        if (غﻝزث) {
            return;
        }

        int previousHour = ﻝجﻭق.hour;
        int previousMinute = ﻝجﻭق.minute;

        int degrees = Math.round(angle);

        if (ﻝجﻭق.selection == 12) {
            degrees += 3; // Cheapo rounding.
            ﻝجﻭق.minute = ((degrees / 6) % 60);

            فمضﺝ = (float) Math.floor(ﻝجﻭق.minute * 6);
        } else {
            ﻝجﻭق.setHour(((degrees + بﺙذن() / 2) / بﺙذن()));
            ﻭﻍﺫﻉ = بﺙذن() * ﻝجﻭق.getHourForDisplay();
        }

        if (!fromUser) {
            ثيغه();
            if (ﻝجﻭق.minute != previousMinute || ﻝجﻭق.hour != previousHour) {
                ﺙلﺩج.performHapticFeedback(4);
            }
        }
    }

    @Override
    public void onActionUp(float angle, boolean moveInEventStream) {
        // Takes the last angle, then snaps the hand onto the chosen value without hearing its own rotation.
        onRotate(angle, false);
        غﻝزث = true;
        ﺙلﺩج.setHandRotation(ﻝجﻭق.selection == 12 ? فمضﺝ : ﻭﻍﺫﻉ, false);
        غﻝزث = false;
    }

    @Override
    public void onPeriodChange(int period) {
        ﻝجﻭق.setPeriod(period);
    }

    public int بﺙذن() {
        // Degrees per hour step: 15 in 24-hour format, 30 otherwise.
        return ﻝجﻭق.format == 1 ? 15 : 30;
    }

    @Override
    public void onSelectionChanged(int selection) {
        ﺵﺱﻭع(selection, true);
    }

    /**
     * Sets the selection.
     *
     * @param selection The selection index: 12 for minutes, 10 for hours.
     * @param animate Whether the hand rotation should animate.
     */
    public void ﺵﺱﻭع(int selection, boolean animate) {
        final boolean isMinuteSelection = selection == 12;
        ﺙلﺩج.setAnimateOnTouchUp(isMinuteSelection);

        ﻝجﻭق.selection = selection;

        ﺙلﺩج.setValues(
                isMinuteSelection ? فﻍﺥﻙ : ﻝجﻭق.format == 1 ? ﺝمحﺯ : ﺹﻅﻍز, isMinuteSelection ? 2131755108 : 2131755106);
        final float handRotation = isMinuteSelection ? فمضﺝ : ﻭﻍﺫﻉ;
        ﺙلﺩج.setHandRotation(handRotation, animate);
        ﺙلﺩج.setActiveSelection(selection);

        // In Material 1.4.0 setMinuteHourDelegate sets the hour chip's delegate, setHourClickDelegate the minute chip's.
        ﺙلﺩج.setMinuteHourDelegate(new ClickActionDelegate(ﺙلﺩج.getContext(), 2131755105) {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(host.getResources().getString(2131755106, String.valueOf(ClockPresenter.this.ﻝجﻭق
                                .getHourForDisplay())));
            }
        });

        ﺙلﺩج.setHourClickDelegate(new ClickActionDelegate(ﺙلﺩج.getContext(), 2131755107) {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(host.getResources().getString(2131755108, String.valueOf(ClockPresenter.this.ﻝجﻭق.minute)));
            }
        });
    }

    public void ثيغه() {
        TimeModel model = this.ﻝجﻭق;
        int period = model.period;
        int hourForDisplay = model.getHourForDisplay();
        int minute = model.minute;

        ﺙلﺩج.updateTime(period, hourForDisplay, minute);
    }

    public void ﺙلﺩج(String symbols, String[] labels) {
        for (int i = 0; i < labels.length; i++) {
            labels[i] = TimeModel.formatText(ﺙلﺩج.getResources(), labels[i], symbols);
        }
    }
}
