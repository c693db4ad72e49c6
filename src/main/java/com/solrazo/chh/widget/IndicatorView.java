/*
 * Draws a centered row of translucent dots, one per page, with an opaque dot at the fractional
 * index current. setVpSize sets the dot count and remeasures. setPosition wraps any index into
 * range, then either jumps there or animates current toward it over 200 ms, redrawing on every
 * frame.
 */
package com.solrazo.chh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图指示点: setVpSize 设点数, setPosition 移动选中点(animate 为 true 时滑过去).
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot diameter, 6dp in pixels. Dot centers sit 2*dot apart, so the gap between two dots equals
     * one dot.
     */
    private final float dot;
    private int size;
    private float current;
    private ValueAnimator animator;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setVpSize(int size) {
        this.size = size;
        current = 0;
        requestLayout();
        invalidate();
    }

    public void setPosition(int position, boolean animate) {
        if (size == 0) return;
        // Wraps negative and oversized indices: with 3 dots, -1 becomes 2 and 4 becomes 1.
        position = ((position % size) + size) % size;
        // Cancelling first stops an older animation from writing current at the same time; the new
        // one starts wherever current was left.
        if (animator != null) animator.cancel();
        if (animate) {
            animator = ValueAnimator.ofFloat(current, position);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    current = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            current = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots at density 2 give a dot of 12 px and a width of 12*5 = 60 px, plus
        // padding.
        int width = Math.round(size > 0 ? dot * (2 * size - 1) : 0) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dot) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (size == 0) return;
        float r = dot / 2;
        // Centers the row in the view, then shifts by the radius to get the first dot's center.
        float left = (getWidth() - dot * (2 * size - 1)) / 2 + r;
        float cy = getHeight() / 2f;
        paint.setColor(0x80FFFFFF);
        for (int i = 0; i < size; i++) {
            canvas.drawCircle(left + i * 2 * dot, cy, r, paint);
        }
        paint.setColor(0xFFFFFFFF);
        // While animating, a fractional current draws the selected dot between two dots.
        canvas.drawCircle(left + current * 2 * dot, cy, r, paint);
    }
}
