// Stand-in for SmartRefreshLayout's RefreshHeader: only what this app calls, written for this project.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
