/*
 * Runs phone-number login as a chain of asynchronous steps. The SMS button asks the presenter to
 * send a code, and the login button submits the phone and code. The presenter answers through
 * showLoginSuccess, which stores the access token and looks the user up by phone.
 * showFindPhoneSuccess then logs into the IM service with that user's account and token. Only when
 * that succeeds does it save credentials, apply notification settings, store the user, broadcast a
 * local login-success action and close. A 60-second countdown locks the SMS button after each sent
 * code and is stopped when the screen finishes or is destroyed.
 */
package com.solrazo.chh.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.p.lib.app.BaseApplication;
import com.p.lib.utils.RegexUtils;
import com.p.lib.widget.fontview.edittext.ClearEditText;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.LoginSuccessBean;
import com.solrazo.chh.bean.User;
import com.solrazo.chh.mvp.model.RegisterModel;
import com.solrazo.chh.mvp.presenter.contract.RegisterContract;
import com.solrazo.chh.mvp.presenter.impl.LoginPresenter;
import com.solrazo.chh.session.DemoCache;
import com.solrazo.chh.session.preference.Preferences;
import com.solrazo.chh.session.preference.UserPreferences;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;

public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener,RegisterContract.LoginView{
    /**
     * Log tag used by the IM login callbacks.
     */
    private final String TAG = LoginActivity.class.getSimpleName();

    private View mTitleView;
    private TextView tv_title;
    private ImageView iv_left;
    private RelativeLayout rl_title_left;
    private RelativeLayout rl_title_right;
    private ClearEditText et_phone,et_key;
    private TextView txt_get_sms_code;
    private TextView tv_login;
    private TimeCount time;
    /**
     * Holds the pending handle returned by NimUIKit.login for the current IM login attempt.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated ahead of super.onCreate so the title view already exists if the base setup
        // reaches initView, which looks up children inside mTitleView.
        mTitleView =   View.inflate(this, R.layout.view_title,null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter gets a fresh model and this activity as its view, so every server result
        // comes back through the LoginView callbacks below.
        presenter = new LoginPresenter(new RegisterModel(),this);
        iv_left       = mTitleView.findViewById(R.id.iv_left);
        rl_title_left       = mTitleView.findViewById(R.id.rl_title_left);
        rl_title_right       = mTitleView.findViewById(R.id.rl_title_right);
        tv_title       = mTitleView.findViewById(R.id.tv_title);
        // Only the back area of the shared title bar stays active on this screen.
        tv_title.setVisibility(View.INVISIBLE);
        rl_title_right.setVisibility(View.INVISIBLE);

        et_key        = findViewById(R.id.et_key);
        et_phone        = findViewById(R.id.et_phone);
        tv_login      = findViewById(R.id.tv_login);
        txt_get_sms_code     = findViewById(R.id.txt_get_sms_code);

        // Total of 60 000 ms with a tick every 1 000 ms; each tick relabels and locks the SMS
        // button.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        txt_get_sms_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher is attached to both fields. Login is enabled only when both are
                // non-blank after trimming.
                if(TextUtils.isEmpty(et_key.getText().toString().trim())||TextUtils.isEmpty(et_phone.getText().toString().trim())){
                    tv_login.setEnabled(false);
                }else {
                    tv_login.setEnabled(true);
                }
            }
        };
        // One shared watcher on both fields, so an edit to either one re-checks both.
        et_key.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);

    }

    @Override
    public void onClick(View v) {
        // The phone is read and trimmed once per click, before the switch, even for the back
        // button.
        String phone=et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.txt_get_sms_code:
                // An empty phone gets its own hint before the format check runs.
                if(TextUtils.isEmpty(phone)){
                    showToast(getString(R.string.hint_null_phone));
                    return;
                }

                if(!RegexUtils.checkMobile(phone)){
                    showToast(getString(R.string.hint_eror_phone));
                    return;
                }
                // On success the presenter calls showSmsSendSuccess, which starts the countdown.
                presenter.getSmsCode(phone,this);
                break;
            case R.id.tv_login:
                // Only the phone format is checked here; the code field is non-blank because the
                // button is enabled only then.
                if(!RegexUtils.checkMobile(phone)){
                    showToast(getString(R.string.hint_eror_phone));
                    return;
                }
                // First server step of login; success continues in showLoginSuccess.
                presenter.login(phone,et_key.getText().toString().trim(),this);
                break;
        }
    }

    @Override
    public void showLoginSuccess(LoginSuccessBean loginSuccessBean) {
        // The access token is stored app-wide before the follow-up lookup is sent.
        App.setToken(loginSuccessBean.getAccess_token());
        // The phone is re-read from the field at this moment, not taken from the value used at
        // login.
        presenter.findByPhone(et_phone.getText().toString().trim(),this);
    }

    @Override
    public void showFindPhoneSuccess(final User user) {
        // 请求云信登陆
        final String account=user.getAccId();
        // IM credentials come from the looked-up user record, not from the login response.
        final String token =user.getAccToken();
        // IM login is asynchronous. The user is stored and the screen closes only when it succeeds;
        // a failure is toasted and leaves the user logged out on this screen.
        loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");
                // The account is cached, then persisted, before notifications are set up and the
                // user is stored app-wide.
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);
                // 初始化消息提醒
                initNotificationConfig();
                App.setUser(user);
                showToast("登录成功");
                // The local broadcast lets listeners elsewhere in the app react to the login;
                // finish then closes this screen.
                Intent intent = new Intent(BaseApplication.ACTION_LOGIN_SUCCESS);
                BaseApplication.getLocalBroadcastManager().sendBroadcast(intent);
                finish();
            }
            @Override
            public void onFailed(int code) {
                // 302 and 404 are logged as a wrong account or password; any other code gets a
                // generic log line.
                if (code == 302 || code == 404) {
                    LogUtil.i(TAG, "网易IM登录失败...账号密码错误");
                } else {
                    LogUtil.i(TAG, "网易IM登录失败...");
                }
                showToast("登录失败");
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception gives the user the same failure toast as a rejected login.
                LogUtil.i(TAG, "无效输入...");
                showToast("登录失败");
            }
        });
    }


    // 将用户信息存入 preference，供后续使用
    private void saveLoginInfo(final String account, final String token) {
        // Persists the IM account and token through the app's preference store.
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }



    /**
     * Applies the saved notification toggle, then the saved status-bar config. When none is saved,
     * the cached default is written to preferences first, so later reads find it.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);


    }

    @Override
    public void showSmsSendSuccess() {
        showToast("验证码已发送，请注意查收！");
        // The countdown starts only after the presenter reports the code as sent.
        time.start();
    }

    // 计时器
    class TimeCount extends CountDownTimer {
        /**
         * Both arguments are passed straight to CountDownTimer: total length and tick interval in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label, the clickability and the accent colour for the next request.
            txt_get_sms_code.setText("获取验证码");
            txt_get_sms_code.setClickable(true);
            txt_get_sms_code.setTextColor(getResources().getColor(R.color.bar_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            txt_get_sms_code.setTextColor(getResources().getColor(R.color.font_grey));
            // Setting it unclickable on every tick keeps the button locked for the whole run.
            txt_get_sms_code.setClickable(false);
            // Remaining milliseconds use integer division, so 45 300 ms shows "45s".
            txt_get_sms_code.setText("已发送(" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    public void finish() {
        // cancel does not call onFinish, so it is called directly to reset the button before
        // ticking stops.
        time.onFinish();
        time.cancel();
        super.finish();
    }


    @Override
    protected void onDestroy() {
        // Also cancelled here for the case where the activity is destroyed without going through
        // finish.
        time.cancel();
        super.onDestroy();
    }
}
