/*
 * Main screen hosting four tabs. Their fragments come from FragmentFactory and are hidden and
 * shown rather than replaced. On create it selects the tab from the "flag" extra and asks the
 * presenter for the latest version, showing an update hint when that version is newer. Two local
 * broadcast receivers, registered in initView and unregistered in onDestroy, handle login expiry
 * and the end of a consultation. Expiry clears App's user and token and opens the lead screen. End
 * of consultation fetches an id for the doctor and opens an evaluation dialog that posts a score
 * and text.
 */
package com.solrazo.chh.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.p.lib.app.BaseApplication;
import com.p.lib.utils.AppActivityManager;
import com.p.lib.utils.AppInfoUtils;
import com.solrazo.chh.R;
import com.solrazo.chh.mvp.model.MainModel;
import com.solrazo.chh.mvp.presenter.contract.MainContract;
import com.solrazo.chh.mvp.presenter.impl.MainPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.activity.user.UserLeadActivity;
import com.solrazo.chh.ui.fragment.base.BaseFragment;
import com.solrazo.chh.utils.FragmentFactory;
import com.solrazo.chh.widget.dialog.EvaluateDialog;
import com.solrazo.chh.widget.dialog.HintDialog;

/**
 * 主页：首页、消息、资讯、我的四个tab
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.MainView, RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg_tab;
    /**
     * Maps a tab index to its RadioButton id. The same index picks the fragment in
     * FragmentFactory, so this order must match it.
     */
    private int[] tabIds = {R.id.rb_home, R.id.rb_message, R.id.rb_news, R.id.rb_my};
    /**
     * Index of the fragment now shown. It is -1 before the first one, so showFragment has nothing
     * to hide.
     */
    private int position = -1;
    /**
     * Kept in a field because the dialog listener is created only once and reads this value at
     * click time.
     */
    private String did;
    private EvaluateDialog evaluateDialog;
    private HintDialog hintDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBarX().hide();
        // Needs rg_tab and presenter, which initView sets, so the base onCreate must already have
        // run initView and setListener. Checking the button fires onCheckedChanged, which shows
        // the fragment.
        setTagPosition(getIntent().getIntExtra("flag", FragmentFactory.TAB_HOME));
        presenter.getVersion("1", this);
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new MainPresenter(new MainModel(), this);
        rg_tab = findViewById(R.id.rg_tab);
        // Paired with the unregister calls in onDestroy; both receivers must stay paired so
        // neither outlives the activity.
        BaseApplication.getLocalBroadcastManager().registerReceiver(expiresReceiver, new IntentFilter(BaseApplication.ACTION_LOGIN_EXPIRES_HINT));
        BaseApplication.getLocalBroadcastManager().registerReceiver(endChatReceiver, new IntentFilter(BaseApplication.ACTION_END_CHAT));
    }

    @Override
    protected void setListener() {
        super.setListener();
        rg_tab.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current for later reads. A missing flag falls back to the
        // tab already shown.
        setIntent(intent);
        setTagPosition(intent.getIntExtra("flag", position));
    }

    /**
     * 切换到 FragmentFactory 的第 position 个tab
     */
    public void setTagPosition(int position) {
        // position must be 0 to 3, or the array access throws. Checking a button that is already
        // checked does not fire the listener again.
        rg_tab.check(tabIds[position]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Recolors every tab on each change, the checked one in bar_color and the rest in
        // font_grey, and shows the checked tab's fragment.
        for (int i = 0; i < tabIds.length; i++) {
            RadioButton rb = findViewById(tabIds[i]);
            rb.setTextColor(getResources().getColor(tabIds[i] == checkedId ? R.color.bar_color : R.color.font_grey));
            if (tabIds[i] == checkedId) {
                showFragment(i);
            }
        }
    }

    private void showFragment(int index) {
        // Reselecting the current tab does nothing.
        if (index == position) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (position >= 0) {
            // Hiding rather than removing keeps the fragment and its state in place for when its
            // tab returns.
            transaction.hide(FragmentFactory.createFragment(position));
        }
        BaseFragment fragment = FragmentFactory.createFragment(index);
        // The first time a tab is picked its fragment is added to fl_content; after that it is
        // only shown again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        // Lets the switch go through even after state has been saved, e.g. when onNewIntent
        // arrives while the activity is stopped.
        transaction.commitAllowingStateLoss();
        position = index;
    }

    @Override
    public void showGetVesionSuccess(String version) {
        // Compares the server's version name with the installed one; the hint appears only when
        // the server's is newer.
        if (SetActivity.isNewer(version, AppInfoUtils.getAppVersionName(this))) {
            hintDialog = new HintDialog(this);
            hintDialog.show();
            hintDialog.setmTitleText("发现新版本");
            hintDialog.setmContentText("最新版本为" + version + "，请前往应用市场更新");
            // With a single button, both callbacks below just dismiss the dialog.
            hintDialog.showSingleButton();
            hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
                @Override
                public void ok() {
                    hintDialog.dismiss();
                }

                @Override
                public void finishClick() {
                    hintDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void showGetDidSuccess(String did) {
        this.did = did;
        // The dialog and its listener are built once and reused; each later end-of-chat shows the
        // same dialog again.
        if (evaluateDialog == null) {
            evaluateDialog = new EvaluateDialog(this);
            evaluateDialog.setOnClickListener(new EvaluateDialog.OnClickListener() {
                @Override
                public void submitClick(String content, String score) {
                    // Reads this.did when the user taps submit, so it always posts for the doctor
                    // of the latest end-of-chat. The result arrives in showAddEvaluateSuccess.
                    presenter.AddEvaluate(App.getUser_2().getUserId(), MainActivity.this.did, score, content, MainActivity.this);
                }
            });
        }
        evaluateDialog.show();
        // Cleared after showing so a reused dialog does not keep the previous text.
        evaluateDialog.clearContent();
    }

    @Override
    public void showAddEvaluateSuccess() {
        // evaluateDialog is set at this point, since an evaluation can only be submitted from its
        // button.
        evaluateDialog.dismiss();
        showToast("评价成功");
    }

    /**
     * 登录失效：提示后清除登录状态，关闭主页之上的页面，打开登录引导页；同一次失效的多个请求只处理第一个
     */
    BroadcastReceiver expiresReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first expiry broadcast clears the user, so later ones for the same expiry return
            // here. For example, three failing requests give one toast and one lead screen.
            if (App.getUser_2() == null) return;
            showToast(intent.getStringExtra("LOGIN_HINT"));
            App.setUser(null);
            App.setToken(null);
            // Tells other local receivers that the session has ended.
            BaseApplication.getLocalBroadcastManager().sendBroadcast(new Intent(BaseApplication.ACTION_LOGOUT));
            // Closes every other activity but keeps this one, so the lead screen opens on top of
            // the main screen.
            AppActivityManager.getInstance().finishAllExcept(MainActivity.this);
            startActivity(new Intent(MainActivity.this, UserLeadActivity.class));
        }
    };

    // 问诊结束，extra "accid" 为医生的云信账号
    BroadcastReceiver endChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored when nobody is signed in. Otherwise the doctor's accid goes to the
            // presenter, whose result arrives in showGetDidSuccess.
            if (App.getUser_2() == null) return;
            presenter.getDid(intent.getStringExtra("accid"), MainActivity.this);
        }
    };

    @Override
    protected void onDestroy() {
        BaseApplication.getLocalBroadcastManager().unregisterReceiver(expiresReceiver);
        BaseApplication.getLocalBroadcastManager().unregisterReceiver(endChatReceiver);
        // FragmentFactory is cleared only when the activity really finishes, not when it is
        // recreated.
        if (isFinishing()) {
            FragmentFactory.clear();
        }
        super.onDestroy();
    }
}
