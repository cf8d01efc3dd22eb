/*
 * A View that paints its own background and text in onDraw. setBgColor changes the fill and
 * requests a redraw. mText is a plain field, so a new value appears only on the next draw.
 */
package com.ralverel.ayrjk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The corner label of an app row: {@link #mText} in white on a rounded patch of the label's colour. */
public class CornerLabelView extends View {

    public String mText = "";
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        // The size is 11 scaled pixels, so the label follows the user's font-size setting.
        text.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBgColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as the corner radius makes the short ends fully round.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, fill);
        // The baseline (height − ascent − descent) / 2 centres the glyphs vertically, because
        // ascent is negative. For example, height 40, ascent −10 and descent 3 give (40 + 10 − 3)
        // / 2 = 23.5.
        canvas.drawText(mText, getWidth() / 2f, (getHeight() - text.ascent() - text.descent()) / 2f, text);
    }
}
