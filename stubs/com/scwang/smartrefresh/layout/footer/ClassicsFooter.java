// Stand-in for SmartRefreshLayout's ClassicsFooter: only what this app calls, written for this project.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * SmartRefreshLayout shows no footer view (load more starts when the content reaches its end), so
 * the footer's settings have nothing to change.
 */
public class ClassicsFooter implements RefreshFooter {
    public ClassicsFooter(Context context) {
    }

    public ClassicsFooter setDrawableSize(float sizeDp) {
        return this;
    }
}
