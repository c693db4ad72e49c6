/*
 * Shows at most three lines with a trailing ellipsis. Each click toggles between that limit and
 * Integer.MAX_VALUE, which shows every line.
 */
package com.solrazo.chh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可折叠文本: 默认显示前几行, 点击展开/收起.
 */
public class FoldTextView extends TextView implements View.OnClickListener {

    private static final int FOLD_LINES = 3;
    private boolean folded = true;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLD_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view registers itself as its own click listener, so a caller's setOnClickListener
        // would replace this toggling.
        folded = !folded;
        setMaxLines(folded ? FOLD_LINES : Integer.MAX_VALUE);
    }
}
