/*
 * setOpen is the one path that changes state, reached from toggle and from the posted open and
 * close calls; it translates the panel by its full own height, from 100% to 0 when opening and
 * back when closing.
 */
package com.p.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 上滑面板: 初始收起(GONE), 打开时从底部滑上来, 收起时滑下去后隐藏.
 */
public class SlideUpLinearLayout extends LinearLayout {

    private static final int DURATION = 300;
    /**
     * Holds the target state, not the animation's progress, so it is true as soon as opening
     * starts.
     */
    private boolean opend;

    public SlideUpLinearLayout(Context context) {
        this(context, null);
    }

    public SlideUpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isOpend() {
        return opend;
    }

    public void toggle() {
        setOpen(!opend);
    }

    public void postOpen() {
        // View.post defers the change to the UI thread's message queue.
        post(new Runnable() {
            @Override
            public void run() {
                setOpen(true);
            }
        });
    }

    public void postClose() {
        post(new Runnable() {
            @Override
            public void run() {
                setOpen(false);
            }
        });
    }

    private void setOpen(final boolean open) {
        if (opend == open) return;
        opend = open;
        // Cancels any running slide so a reversed call starts fresh; visibility is set before
        // animating because a GONE view does not draw.
        clearAnimation();
        setVisibility(VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, open ? 1 : 0, Animation.RELATIVE_TO_SELF, open ? 0 : 1);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the field rather than the captured argument, so a close that is overtaken
                // by an open does not hide the panel.
                if (!opend) setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }
}
