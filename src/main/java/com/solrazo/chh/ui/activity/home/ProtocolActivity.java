/*
 * Shows the user agreement as a web page under a custom title bar, loading a fixed address with
 * caching turned off. A progress dialog covers each page load, and back steps through the web
 * history before the screen closes.
 */
package com.solrazo.chh.ui.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.widget.progressdialog.ProgressDialog;

/**
 * description:用户协议
 */

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private WebView webView;
    private View mTitleView;
    /**
     * Fixed address of the agreement page; initView loads it once.
     */
    private String url = "http://203.0.113.10/#/protocol";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate, because initView and setListener find the back button
        // and the title inside it.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected void initView() {
        super.initView();
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText("示例诊所协议");
        webView = findViewById(R.id.webview);
        // LOAD_NO_CACHE makes each visit fetch the page from the network instead of using a stored
        // copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                // A dialog from an earlier page start is dismissed before the field is
                // overwritten, so a redirect does not leave it showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(ProtocolActivity.this);
                progressDialog.setTitle("提示");
                progressDialog.setMesage("正在拼命加载");
                progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default handling keeps followed links inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Uses the same about-us layout, which holds the webview this screen loads into.
        return R.layout.activity_about_us;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first and leaves the screen only when none remains.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
