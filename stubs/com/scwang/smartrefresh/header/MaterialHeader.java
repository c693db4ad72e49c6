// Stand-in for SmartRefreshLayout's MaterialHeader: only what this app calls, written for this project.
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The pull-to-refresh spinner of SmartRefreshLayout takes its colours from this header.
 */
public class MaterialHeader implements RefreshHeader {
    private int[] colorSchemeResources = new int[0];

    public MaterialHeader(Context context) {
    }

    public MaterialHeader setColorSchemeResources(int... colorIds) {
        colorSchemeResources = colorIds;
        return this;
    }

    public int[] getColorSchemeResources() {
        return colorSchemeResources;
    }
}
