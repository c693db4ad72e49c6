/*
 * Shows a news article as a web page. initView reads the id, title and image extras, loads the
 * base address followed by the id into the WebView, and puts the title in the marquee title. A
 * loading dialog appears each time a page starts and is dismissed when the page finishes. The
 * right title button shares the article through OnekeyShare, and back steps through the web
 * history before it leaves the screen.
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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.widget.marqueeText;
import com.solrazo.chh.widget.progressdialog.ProgressDialog;

/**
 * 类描述：资讯详情
 */
public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_title_left;
    private RelativeLayout rl_title_right;
    private marqueeText tv_title;
    private WebView webView;
    private String id;
    private String title;               //标题
    private String img;                 //图片
    /**
     * Base address of the article page; the id extra is appended to it both for viewing and for
     * sharing.
     */
    private String url = "http://portal.example/#/seeklist/";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        // The toolbar is hidden; the back and share buttons are found in the content layout
        // itself.
        getToolBarX().hide();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        img = getIntent().getStringExtra("img");
        rl_title_left = findViewById(R.id.rl_title_left);
        rl_title_right = findViewById(R.id.rl_title_right);
        tv_title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.loadUrl(url + id);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A dialog left from an earlier page start is dismissed before the field is
                // replaced, so it does not stay on screen with nothing pointing at it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(NewsDetailsActivity.this);
                progressDialog.setMesage("正在加载");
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
                // Defers to the default, which lets this WebView load the link itself rather than
                // handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        tv_title.setText(title);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        rl_title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.rl_title_right:
                showShare();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the screen closes only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }


    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // 标题
        oks.setTitle(title);
        // 标题链接
        oks.setTitleUrl(url + id);
        // 分享文本
        oks.setText("示例诊所");
        // 分享网络图片
        oks.setImageUrl(img);
        // The shared link adds the type=share query, while the title link is the plain article
        // address.
        oks.setUrl(url + id + "?type=share");
        // 启动分享GUI
        oks.show(this);
    }

}
