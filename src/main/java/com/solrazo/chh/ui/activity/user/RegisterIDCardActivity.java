/*
 * Final registration step. It takes the phone, verification code and share code from the launching
 * intent, collects a name and ID-card number, and registers through the presenter. On success it
 * logs in with the same phone and code, stores the access token, and looks the user up by phone.
 * It then logs into the IM service using the account and token of the user inside the login
 * response. Credentials are saved, notifications set up, the user stored, a local login-success
 * action broadcast and the screen closed only after IM login succeeds.
 */
package com.solrazo.chh.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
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
import com.solrazo.chh.mvp.presenter.impl.RegisterIDCardPresenter;
import com.solrazo.chh.session.DemoCache;
import com.solrazo.chh.session.preference.Preferences;
import com.solrazo.chh.session.preference.UserPreferences;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;

public class RegisterIDCardActivity extends BaseActivity<RegisterIDCardPresenter> implements View.OnClickListener,RegisterContract.RegisterIDCardView{
    private final String TAG = RegisterIDCardActivity.class.getSimpleName();

    private View mTitleView;
    private TextView tv_title;
    private ImageView iv_left;
    private RelativeLayout rl_title_left;
    private RelativeLayout rl_title_right;
    private ClearEditText et_idcard;
    private ClearEditText et_name;
    private TextView      tv_register;
    /**
     * Set from the launching intent in initView; getStringExtra gives null when an extra is
     * absent.
     */
    private String phone;
    private String verifiyCode;
    private String shareCode;
    /**
     * Holds the pending handle returned by NimUIKit.login.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate so the title view exists when initView looks up its
        // children.
        mTitleView =   View.inflate(this, R.layout.view_title,null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_idcard;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // These keys must match the extras the previous screen put on the intent.
        phone = intent.getStringExtra("phone");
        verifiyCode = intent.getStringExtra("verifiyCode");
        shareCode = intent.getStringExtra("shareCode");
        // The presenter reports back through the RegisterIDCardView callbacks of this activity.
        presenter=new RegisterIDCardPresenter(new RegisterModel(),this);
        iv_left       = mTitleView.findViewById(R.id.iv_left);
        rl_title_left       = mTitleView.findViewById(R.id.rl_title_left);
        rl_title_right       = mTitleView.findViewById(R.id.rl_title_right);
        tv_title       = mTitleView.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.INVISIBLE);
        rl_title_right.setVisibility(View.INVISIBLE);

        et_idcard        = findViewById(R.id.et_idcard);
        et_name        = findViewById(R.id.et_name);
        tv_register      = findViewById(R.id.tv_register);

    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher is attached to both fields. Register is enabled only when both are
                // non-blank.
                if(TextUtils.isEmpty(et_idcard.getText().toString().trim())||TextUtils.isEmpty(et_name.getText().toString().trim())){
                    tv_register.setEnabled(false);
                }else {
                    tv_register.setEnabled(true);
                }
            }
        };
        // One shared watcher on both fields, so editing either one re-checks both.
        et_name.addTextChangedListener(watcher);
        et_idcard.addTextChangedListener(watcher);

    }

    @Override
    public void onClick(View v) {
        String idCard = et_idcard.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_register:
                // Only the ID-card format is checked here; the name just has to be non-blank,
                // which the button's enabled state already ensures.
                if(!RegexUtils.checkIdCard(idCard)){
                    showToast(getResources().getString(R.string.error_input_idcard));
                    return;
                }
                // The argument order is code, phone, name, ID-card and share code; success
                // continues in showRegisterSuccess.
                presenter.Register(verifiyCode,phone, name, idCard, shareCode,this);
                break;
            default:
                break;
        }
    }


    @Override
    public void showRegisterSuccess() {
        //当用户注册成功后，自动调用登录接口来登录用户账号
        presenter.login(phone, verifiyCode, this);
    }

    /**
     * Kept between the login callback and the lookup callback, because showFindPhoneSuccess reads
     * the IM credentials from it.
     */
    private  LoginSuccessBean loginSuccessBean;
    @Override
    public void showLoginSuccess(LoginSuccessBean loginSuccessBean) {
        this.loginSuccessBean = loginSuccessBean;
        // The access token is stored app-wide before the lookup request is sent.
        App.setToken(loginSuccessBean.getAccess_token());
        //获取用户相关的信息
        presenter.findByPhone(phone, this);
    }

    @Override
    public void showFindPhoneSuccess(final User user) {
        // 请求云信登陆
        if (null != loginSuccessBean) {
            // IM credentials come from the login response's user, while the looked-up user passed
            // in is the one stored in App.
            final String account=loginSuccessBean.getUser().getAccId();
            final String token =loginSuccessBean.getUser().getAccToken();
            loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    LogUtil.i(TAG, "login success");
                    DemoCache.setAccount(account);
                    saveLoginInfo(account, token);

                    // 初始化消息提醒
                    initNotificationConfig();
                    // The user is stored and the screen closes only once IM login succeeds.
                    App.setUser(user);
                    showToast("登录成功");
                    Intent intent = new Intent(BaseApplication.ACTION_LOGIN_SUCCESS);
                    BaseApplication.getLocalBroadcastManager().sendBroadcast(intent);
                    finish();
                }
                @Override
                public void onFailed(int code) {
                    // Codes 302 and 404 are logged as a wrong account or password; any other code
                    // gets a generic line.
                    if (code == 302 || code == 404) {
                        LogUtil.i(TAG, "网易IM登录失败...账号密码错误");
                    } else {
                        LogUtil.i(TAG, "网易IM登录失败...");
                    }
                    showToast("登录失败");
                }

                @Override
                public void onException(Throwable throwable) {
                    // An exception shows the same failure toast as a rejected login.
                    LogUtil.i(TAG, "无效输入...");
                    showToast("登录失败");
                }
            });
        } else {
            return;
        }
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


}
