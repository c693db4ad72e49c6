/*
 * Lets a header scroll away before nested scrolling content takes over. resetHeight sizes the
 * content to fill the space left below the header. The nested-scroll callbacks make this view
 * consume vertical drags and flings until it reaches its bottom. After that, the inner target
 * scrolls on its own.
 */
package com.p.lib.widget.scrollview;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class StickHeadScrollView extends NestedScrollView {

    public StickHeadScrollView(final Context context) {
        super(context);
    }

    public StickHeadScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeadScrollView(final Context context, final AttributeSet attrs,
        final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sizing waits for the next global layout pass, when both heights are known. Example: a 1000px
     * view with a 200px header makes nestedContent 800px, so once the header is scrolled off, the
     * content exactly fills the view.
     */
    public void resetHeight(final View headView, final View nestedContent) {
        // 执行监听
        getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @RequiresApi(api = 16)
                public void onGlobalLayout() {
                    // 只让它执行一次
                    StickHeadScrollView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The listener is removed before resizing because requestLayout triggers
                    // another layout pass, which would otherwise run this again.
                    nestedContent.getLayoutParams().height =
                        StickHeadScrollView.this.getHeight() - headView.getHeight();
                    nestedContent.requestLayout();
                }
            });
    }

    @Override public void onNestedPreScroll(final View target, final int dx, final int dy,
        final int[] consumed) {
        // The parent gets the drag first; if it consumed any part, this view leaves the rest to
        // the target.
        if (!dispatchNestedPreScroll(dx, dy, consumed, null)) {
            // Maximum scroll is the child's height minus this view's height. For example, a 1200px
            // child in a 1000px view can be dragged up until scrollY reaches 200. Dragging back
            // down only moves this view once the target is at its own top.
            boolean up = dy > 0 && getScrollY() < getChildAt(0).getHeight() - getHeight();
            boolean down = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);

            if (up || down) {
                scrollBy(0, dy);
                // The whole dy is reported as consumed so the target does not scroll by the same
                // amount as well.
                consumed[1] = dy;
            }
        }
    }

    @Override public boolean onNestedPreFling(final View target, final float velocityX,
        final float velocityY) {
        // Once at the bottom limit, returning false leaves the fling to the target; otherwise this
        // view flings and claims it.
        if (getScrollY() >= (getChildAt(0).getHeight() - getHeight())) {
            return false;
        }
        fling((int) velocityY);
        return true;
    }

    @Override public boolean onStartNestedScroll(final View child, final View target,
        final int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted; horizontal-only ones are declined.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
