// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator: only what this app calls, written for this project.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
