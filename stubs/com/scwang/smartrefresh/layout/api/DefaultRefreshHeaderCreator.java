// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator: only what this app calls, written for this project.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
