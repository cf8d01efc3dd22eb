package com.google.android.material.timepicker;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.chip.Chip;

import java.util.Locale;

/**
 * The presenter that sits in the middle of the models and view. It also implements the user controlled events and
 * responds with the appropriate action.
 */
public final class ufeddu62cufeedu642_2 implements ClockHandView.ufeafufeb5u62aufedd_2, TimePickerView.ufeb5ufeb1ufeedu639_2, TimePickerView.u628ufe99u630u646_2, ClockHandView.ufeddu628u640u642_2, u641u645u636ufe9d_2 {

    // Labels of the 24-hour clock face.
    public static final String[] ﺝمحﺯ = { "00", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22" };

    // Labels of the 12-hour clock face.
    public static final String[] ﺹﻅﻍز = { "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };

    // Labels of the minute clock face.
    public static final String[] فﻍﺥﻙ = { "00", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" };

    public final ufe99u644ufea9u62c_2 ﻝجﻭق;

    public final TimePickerView ﺙلﺩج;

    // Hand angle for the hour selection.
    public float ﻭﻍﺫﻉ;

    // Hand angle for the minute selection.
    public float فمضﺝ;

    // While set, hand rotations are ignored.
    public boolean غﻝزث = false;

    public ufeddu62cufeedu642_2(TimePickerView timePickerView, ufe99u644ufea9u62c_2 model) {
        this.ﺙلﺩج = timePickerView;
        this.ﻝجﻭق = model;

        if (model.فمضﺝ == 0) {
            timePickerView.غﻝزث.setVisibility(View.VISIBLE);
        }

        timePickerView.فمضﺝ.ﺝمحﺯ.add(this);
        timePickerView.ﺝمحﺯ = this;
        timePickerView.ﺹﻅﻍز = this;
        timePickerView.فمضﺝ.سيقﻉ = this;
        ﺙلﺩج("", ﺹﻅﻍز);
        ﺙلﺩج("", ﺝمحﺯ);
        ﺙلﺩج("", فﻍﺥﻙ);

        invalidate();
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
        ﻭﻍﺫﻉ = بﺙذن() * ﻝجﻭق.ﺹﻅﻍز();

        فمضﺝ = ﻝجﻭق.غﻝزث * 6;

        ﺵﺱﻭع(ﻝجﻭق.ﺹﻅﻍز, false);

        ثيغه();
    }

    @Override
    public void ﻝبـق(boolean fromUser, float angle) {
        if (غﻝزث) {
            return;
        }

        int previousHour = ﻝجﻭق.ﻭﻍﺫﻉ;
        int previousMinute = ﻝجﻭق.غﻝزث;

        int degrees = Math.round(angle);

        if (ﻝجﻭق.ﺹﻅﻍز == 12) {
            degrees += 3; // Cheapo rounding.
            ﻝجﻭق.غﻝزث = ((degrees / 6) % 60);

            فمضﺝ = (float) Math.floor(ﻝجﻭق.غﻝزث * 6);
        } else {
            ﻝجﻭق.ﺝمحﺯ(((degrees + بﺙذن() / 2) / بﺙذن()));
            ﻭﻍﺫﻉ = بﺙذن() * ﻝجﻭق.ﺹﻅﻍز();
        }

        if (!fromUser) {
            ثيغه();
            if (ﻝجﻭق.غﻝزث != previousMinute || ﻝجﻭق.ﻭﻍﺫﻉ != previousHour) {
                ﺙلﺩج.performHapticFeedback(4);
            }
        }
    }

    public int بﺙذن() {
        // Degrees per hour step: 15 in 24-hour format, 30 otherwise.
        return ﻝجﻭق.فمضﺝ == 1 ? 15 : 30;
    }

    @Override
    public void ﺯﺵتﻝ(int selection) {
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
        ﺙلﺩج.فمضﺝ.ﻝجﻭق = isMinuteSelection;

        ﻝجﻭق.ﺹﻅﻍز = selection;

        ﺙلﺩج.ﻭﻍﺫﻉ.ﺵﺱﻭع(
                isMinuteSelection ? فﻍﺥﻙ : ﻝجﻭق.فمضﺝ == 1 ? ﺝمحﺯ : ﺹﻅﻍز, isMinuteSelection ? 2131755108 : 2131755106);
        final float handRotation = isMinuteSelection ? فمضﺝ : ﻭﻍﺫﻉ;
        ﺙلﺩج.فمضﺝ.ﺯﺵتﻝ(animate, handRotation);
        final boolean isMinute = selection == 12;
        final Chip minute = ﺙلﺩج.ﺙلﺩج;
        minute.setChecked(isMinute);

        ViewCompat.setAccessibilityLiveRegion(minute, isMinute ? ViewCompat.ACCESSIBILITY_LIVE_REGION_ASSERTIVE : ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE);

        final Chip hour = ﺙلﺩج.ﻝجﻭق;
        final boolean isHour = selection == 10;
        hour.setChecked(isHour);

        ViewCompat.setAccessibilityLiveRegion(hour, isHour ? ViewCompat.ACCESSIBILITY_LIVE_REGION_ASSERTIVE : ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE);

        ViewCompat.setAccessibilityDelegate(hour, new com.google.android.material.timepicker.ufeddu628u640u642_2(ﺙلﺩج.getContext(), 2131755105) {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(host.getResources().getString(2131755106, String.valueOf(ufeddu62cufeedu642_2.this.ﻝجﻭق
                                .ﺹﻅﻍز())));
            }
        });

        ViewCompat.setAccessibilityDelegate(minute, new com.google.android.material.timepicker.ufeddu628u640u642_2(ﺙلﺩج.getContext(), 2131755107) {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(host.getResources().getString(2131755108, String.valueOf(ufeddu62cufeedu642_2.this.ﻝجﻭق.غﻝزث)));
            }
        });
    }

    public void ثيغه() {
        ufe99u644ufea9u62c_2 model = this.ﻝجﻭق;
        int period = model.ﺝمحﺯ;
        int hourForDisplay = model.ﺹﻅﻍز();
        int minute = model.غﻝزث;

        ﺙلﺩج.غﻝزث.ﺯﺵتﻝ(period == 1 ? 2131231032 : 2131231031, true);

        Locale locale = ﺙلﺩج.getResources().getConfiguration().locale;
        String minuteText = String.format(locale, "", minute);
        String hourText = String.format(locale, "", hourForDisplay);

        final Chip minuteChip = ﺙلﺩج.ﺙلﺩج;
        if (!TextUtils.equals(minuteChip.getText(), minuteText)) {
            minuteChip.setText(minuteText);
        }

        final Chip hourChip = ﺙلﺩج.ﻝجﻭق;
        if (!TextUtils.equals(hourChip.getText(), hourText)) {
            hourChip.setText(hourText);
        }
    }

    public void ﺙلﺩج(String symbols, String[] labels) {
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ufe99u644ufea9u62c_2.غﻝزث(ﺙلﺩج.getResources(), labels[i], symbols);
        }
    }
}
