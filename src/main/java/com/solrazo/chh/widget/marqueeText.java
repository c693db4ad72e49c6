/*
 * A single-line text view whose marquee scrolls without end, even when the view has no real focus.
 */
package com.solrazo.chh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯标题: 单行, 始终当作有焦点, 文字超长时一直滚动.
 */
public class marqueeText extends TextView {

    public marqueeText(Context context) {
        this(context, null);
    }

    public marqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // TextView scrolls a marquee only for a focused or selected view, so always reporting
        // focus keeps it running.
        return true;
    }
}
