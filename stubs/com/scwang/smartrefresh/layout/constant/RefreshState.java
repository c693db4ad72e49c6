// Stand-in for SmartRefreshLayout's RefreshState: only what this app calls, written for this project.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
