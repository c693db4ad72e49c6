/*
 * Shows the about page in a WebView beneath a title bar that is built from view_title and placed
 * in the toolbar. The title view is inflated before super.onCreate because BaseActivity calls
 * initView and setListener from inside onCreate, and both read views from it. A progress dialog
 * covers each page load, and no link click navigates inside the WebView; tel links open the dialer
 * instead. Back steps through WebView history before it leaves the screen.
 */
package com.solrazo.chh.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.widget.progressdialog.ProgressDialog;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private View mTitleView;

    /**
     * Separate from BaseActivity's dialog. A new one is built at every page start and dismissed
     * when the page finishes.
     */
    private ProgressDialog progressDialog;
    private WebView webView;
    /**
     * Loaded once in initView. Links on the page never replace it, because
     * shouldOverrideUrlLoading consumes every URL.
     */
    private String url = "http://203.0.113.10/#/about";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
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
        tv_title.setText("关于我们");



        webView =  findViewById(R.id.webview);
        WebSettings ws = webView.getSettings();
        // JavaScript is enabled for the page, and text with no declared charset is read as UTF-8.
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 开始加载网页时要做的工作
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Builds a fresh dialog for each page start. The check above first dismisses one
                // still showing from an earlier start, such as during a redirect, so dialogs do
                // not stack.
                progressDialog = new ProgressDialog(AboutUsActivity.this);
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
                //点击超链接后的动作
                Log.e("用户单击超连接", url);
                // For "tel:" links, the number after the scheme, without slashes, is handed to the
                // dialer. Every URL returns true, so no link navigates inside the WebView.
                if (url.startsWith("tel:")) {
                    String mobile = url.substring("tel:".length()).replace("/", "");
                    Log.e("mobile----------->", mobile);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mobile));
                    startActivity(intent);
                    return true;
                }
                return true;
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
        return R.layout.activity_about_us;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The title's left area closes the screen through BaseActivity.finish, which also
            // hides the keyboard and plays the exit animation.
            case R.id.rl_title_left:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history; the activity closes only when no earlier page is
        // left.
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
