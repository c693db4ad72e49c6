/*
 * Shows a department page in a WebView, built by appending the dep_id extra to a fixed base
 * address and loaded with JavaScript turned on. A custom title view supplies the heading and a
 * back button that finishes the screen.
 */
package com.solrazo.chh.ui.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.base.BaseActivity;

public class DepartmentsDetailActivity extends BaseActivity implements View.OnClickListener {
    private String url = "http://203.0.113.10/#/keshi/";
    private String dep_id = "";

    private WebView webView;

    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate so the title view exists before initView looks up its
        // children.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected void initView() {
        super.initView();
        dep_id = getIntent().getStringExtra("dep_id");

        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.department_intro));
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        //是否支持javascript
        settings.setJavaScriptEnabled(true);
        // UTF-8 is the fallback used when the page does not declare its own encoding.
        settings.setDefaultTextEncodingName("utf-8");
        Log.i("111", " ===== " + url + dep_id);
        //加载网页
        webView.loadUrl(url + dep_id);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_departments_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            default:
                break;
        }
    }
}
