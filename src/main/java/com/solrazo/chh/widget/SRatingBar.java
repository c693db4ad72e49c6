/*
 * Draws five stars side by side, with the first rating stars in gold and the rest in grey. Star
 * size comes from the view height minus padding, so onMeasure resolves the height first and
 * derives the width from it. onDraw and onTouchEvent use the same size and a star pitch of 4/3 of
 * it. Touch input is handled only once a listener is set, and the listener is called only when the
 * rating changes.
 */
package com.solrazo.chh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分, 默认5星. 设置了监听才可触摸打分(1-5), 否则只显示.
 */
public class SRatingBar extends View {

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float defaultSize;
    private int rating = STARS;
    private OnRatingChangeListener onRatingChangeListener;

    public SRatingBar(Context context) {
        this(context, null);
    }

    public SRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSize = 18 * context.getResources().getDisplayMetrics().density;
    }

    public void setRating(int rating) {
        // Clamps to 0..5, so -2 shows no gold stars and 7 shows five.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public void setOnRatngChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /** 星的边长随高度变化, 星间距为边长的1/3. */
    private float starSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(defaultSize) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        float size = height - getPaddingTop() - getPaddingBottom();
        // Five stars plus four gaps of size/3: an 18 px star gives 90 + 24 = 114 px, plus padding.
        int width = Math.round(size * STARS + size / 3 * (STARS - 1)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < STARS; i++) {
            float cx = getPaddingLeft() + i * size * 4 / 3 + size / 2;
            float cy = getPaddingTop() + size / 2;
            star.reset();
            // The ten vertices alternate between the outer radius and 0.4 of it, 36 degrees apart,
            // starting straight up at -90 degrees.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI * (p / 5.0 - 0.5);
                float radius = p % 2 == 0 ? size / 2 : size / 2 * 0.4f;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(i < rating ? 0xFFFFB400 : 0xFFDDDDDD);
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, the bar only displays the rating.
        if (onRatingChangeListener == null) return super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float span = starSize() * 4 / 3;
            // The touched star is floor(x / pitch) + 1, clamped so a touch never gives 0. For
            // example, a 24 px pitch and x = 50 after padding give 3.
            int newRating = Math.max(1, Math.min(STARS, (int) ((event.getX() - getPaddingLeft()) / span) + 1));
            if (newRating != rating) {
                rating = newRating;
                invalidate();
                onRatingChangeListener.onRatingChange(rating);
            }
        }
        // Consuming the event keeps MOVE and UP events coming after DOWN, so dragging keeps
        // updating the rating.
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int rating);
    }
}
