/*
 * Wraps a Toolbar so a screen can either show one custom title bar filling the whole toolbar or
 * hide the bar. Both calls return this, so they can be chained.
 */
package com.solrazo.chh.widget;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装 activity_base 的 Toolbar: 放入自定义标题栏(占满宽度)或隐藏.
 */
public class ToolBarX {

    private final Toolbar toolbar;

    public ToolBarX(AppCompatActivity activity, Toolbar toolbar) {
        this.toolbar = toolbar;
        // Zero content insets stop the toolbar from indenting the custom view.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetStartWithNavigation(0);
    }

    public ToolBarX setCustomView(View view) {
        toolbar.removeAllViews();
        toolbar.addView(view, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar.setVisibility(View.VISIBLE);
        return this;
    }

    public ToolBarX hide() {
        toolbar.setVisibility(View.GONE);
        return this;
    }
}
