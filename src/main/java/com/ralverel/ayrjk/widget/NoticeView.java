/*
 * A single-line text view that scrolls its text as an endless marquee; setContent only replaces
 * the text.
 */
package com.ralverel.ayrjk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The home page's notice: one line that scrolls sideways when it is longer than the view. */
public class NoticeView extends AppCompatTextView {

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of −1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
        // A TextView's marquee runs only while the view is selected, so it is selected as soon as
        // it is constructed.
        setSelected(true);
    }

    public void setContent(String content) {
        setText(content);
    }
}
