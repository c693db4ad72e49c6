/*
 * Quantity stepper: minus and plus buttons around a text field showing a count. Each tap re-reads
 * the shown number, moves it by one within the range 1 to maxNum, writes it back and reports the
 * new value to an optional OnChangeListener. The listener is told only when the number actually
 * changes, and the host has to call setMaxNum first for the plus button to do anything.
 */
package com.solrazo.chh.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.chh.R;

public class NumLayout extends LinearLayout {
    private ImageView mMinus, mAdd;
    private TextView mNum;
    /**
     * Cached copy of the shown count, rewritten from the text on every tap, so the text field
     * stays authoritative.
     */
    private int num;
    /**
     * Defaults to 0, so with no setMaxNum call a shown 1 never passes the plus check.
     */
    private int maxNum;
    private OnChangeListener onChangeListener;

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public NumLayout(Context context) {
        super(context);
        init(context);
    }

    public NumLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_num_layout, this);
        mMinus = findViewById(R.id.iv_minus);
        mAdd = findViewById(R.id.iv_add);
        mNum = findViewById(R.id.et_num);
        mMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown text is the source of truth and is re-read on every tap. Empty or
                // non-numeric text counts as 1.
                num = shownNum();
                // The lower bound is 1: a shown 2 becomes 1 and is reported, while a shown 1 is
                // left as it is and nothing is reported.
                if (num > 1) {
                    num = num - 1;
                    setNum(num);
                    if (onChangeListener != null) {
                        onChangeListener.change(num);
                    }
                }
            }
        });
        mAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                num = shownNum();
                // The upper bound is exclusive in the check, so with maxNum 5 a shown 4 becomes 5
                // and a shown 5 stays at 5.
                if (num < maxNum) {
                    num = num + 1;
                    setNum(num);
                    if (onChangeListener != null) {
                        onChangeListener.change(num);
                    }

                }
            }
        });
    }

    /**
     * The number shown, or 1 (the floor) when the text is empty or not a number.
     */
    private int shownNum() {
        try {
            return Integer.parseInt(mNum.getText().toString());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Updates the cached field and the text together; it does not notify the listener, so callers
     * report changes themselves.
     */
    private void setNum(int num) {
        this.num = num;
        mNum.setText(String.valueOf(num));
    }

    public interface OnChangeListener {
        void change(int num);
    }
}
