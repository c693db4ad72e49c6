// Stand-in for Banner's Transformer: only what this app calls, written for this project on ViewPager.PageTransformer.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;

    /** Pages fold towards the edge they share: the leaving page shrinks to its right edge, the coming one to its left. */
    public static class AccordionTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
        }
    }
}
