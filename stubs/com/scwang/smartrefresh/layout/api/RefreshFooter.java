// Stand-in for SmartRefreshLayout's RefreshFooter: only what this app calls, written for this project.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
