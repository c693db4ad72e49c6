/*
 * Base for the app's screens. onCreate registers the activity with AppActivityManager, creates a
 * progress dialog, initialises ImmersionBar and inflates activity_base, then inflates the subclass
 * layout from getLayoutId into ll_content. After that it calls the initView and setListener hooks,
 * in that order, so subclass views can be looked up with findViewById from initView on. Any view a
 * hook uses must exist before super.onCreate returns. The status-bar strip ll_status_bar is sized
 * and coloured by helper methods, and the toolbar is wrapped lazily in a ToolBarX. On destroy the
 * activity unregisters itself, dismisses the loading dialog and releases its ImmersionBar state.
 */
package com.solrazo.chh.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.p.lib.utils.AppActivityManager;
import com.p.lib.utils.SoftInputUtils;
import com.solrazo.chh.R;
import com.solrazo.chh.mvp.presenter.BaseView;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.view.EmptyDefultLayout;
import com.solrazo.chh.widget.ToolBarX;
import com.solrazo.chh.widget.progressdialog.ProgressDialog;

/**
 * @Description: 基activity
 */
public abstract class BaseActivity<T> extends AppCompatActivity implements BaseView {

    private ProgressDialog progressDialog;
    private Context mContext;
    private Toolbar mToolbar;
    private LinearLayout ll_content;
    public LinearLayout ll_status_bar;



    protected EmptyDefultLayout empty_view ;
    /**
     * Left null by this class; subclasses assign it themselves, as ArrangeActivity and
     * ChooseDepartmentActivity do in initView.
     */
    protected  T presenter;



    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppActivityManager.getInstance().addActivity(this);
        progressDialog = new ProgressDialog(this);

        ImmersionBar.with(this)
                .init();

        empty_view = new EmptyDefultLayout(this);
        setContentView(R.layout.activity_base);
        ll_status_bar = findViewById(R.id.ll_status_bar);
        ll_content = findViewById(R.id.ll_content);
        mToolbar = super.findViewById(R.id.toolbar);
        // Must come after ll_content is found, because the overridden addContentView adds into it;
        // initView and setListener run afterwards so that the subclass layout is already in place.
        addContentView(getLayoutId());
        initView();
        setListener();
    }

    /**
     * Inflates the resource without a parent and fills ll_content in both directions. The
     * two-argument overload below replaces the platform version, so content added either way lands
     * in ll_content rather than over the whole window.
     */
    public void addContentView(int layoutResId) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        addContentView(View.inflate(this, layoutResId, null), layoutParams);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        ll_content.addView(view, layoutParams);
    }

    public void setStatusHeight() {

        // Posted to run later on the strip's queue rather than during onCreate. The cast assumes
        // the strip's parent in activity_base is a LinearLayout.
        ll_status_bar.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_status_bar.getLayoutParams();
                layoutParams.height = getStatusHeight();

                ll_status_bar.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 获得状态栏的高度
     */
    public int getStatusHeight() {

        return ImmersionBar.getStatusBarHeight(this);
    }

    ToolBarX toolBarX;

    /**
     * 获取BarX
     *
     * @return ToolBarX
     */
    public ToolBarX getToolBarX() {

        // Created on the first call and reused after that, so every caller configures the same
        // wrapper around mToolbar.
        if (toolBarX == null) {
            toolBarX = new ToolBarX(BaseActivity.this, mToolbar);
        }
        return toolBarX;
    }

    public void setStatusColor(int colorId) {
        // colorId is a colour resource id, not a colour value; it is resolved through getResources
        // before it is applied to the strip.
        ll_status_bar.setBackgroundColor(this.getResources().getColor(colorId));
    }

    protected void initView() {

    }

    /**
     * Re-initialises ImmersionBar so that status-bar icons and text are drawn dark.
     */
    public void setStartText() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    protected void setListener() {
    }


    protected abstract int getLayoutId();

    @Override public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override public void startActivityForResult(Intent intent,int requestCode) {
        super.startActivityForResult(intent,requestCode);

    }

    @Override public void finish() {
        super.finish();
        // The keyboard is closed and activity_up_down_out plays as the exit animation, with no
        // enter animation for the screen underneath.
        SoftInputUtils.closedSoftInput(this);
        overridePendingTransition(0, R.anim.activity_up_down_out);
    }

    @Override protected void onDestroy() {
        mContext = null;
        // A dialog still showing would leak the window of this activity.
        dismissLoading();
        // Pairs with the addActivity call in onCreate.
        AppActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        SoftInputUtils.closedSoftInput(this);
    }



    /**
     * 吐司
     *
     * @param message String
     */
    public void showToast(String message) {

        App.getInstance().toast(message);
    }

    /**
     * 加载错误
     */
    @Override public void showError() {
    }

    /**
     * 加载进度开始
     */
    @Override public void showLoading() {
        if (progressDialog != null) {
            progressDialog.show("正在加载...");
        }
    }

    /**
     * 加载进度结束
     */
    @Override public void dismissLoading() {
        // Dismisses only while the dialog is showing, so repeated calls, including the one in
        // onDestroy, do nothing extra.
        if (progressDialog != null && progressDialog.isShowing())

            progressDialog.dismiss();
    }

    @Override
    public void showLoading(String msg) {
        if (progressDialog != null) {
            progressDialog.show(msg);
        }
    }

}
