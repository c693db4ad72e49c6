/*
 * Entry screen that sends a signed-out user to login, registration, or the privacy and protocol
 * pages. onCreate inflates a custom title bar, and initView finds the views and registers a local
 * broadcast receiver. setListener sends every click to one onClick switch. The receiver closes
 * this screen when a login-success broadcast arrives, so the screen can stay under the
 * registration flow and still go away once the user signs in; onDestroy unregisters it.
 */
package com.solrazo.chh.ui.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p.lib.app.BaseApplication;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.activity.home.PrivacyActivity;
import com.solrazo.chh.ui.activity.home.ProtocolActivity;

public class UserLeadActivity extends BaseActivity  implements View.OnClickListener{
    private TextView mTvLogin;
    private TextView mTvRegister;
    private TextView tv_privacy;
    private TextView tv_protocol;
    private TextView tv_title;
    private RelativeLayout rl_title_left,rl_title_right;
    private ImageView iv_left;
    private View mTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate, so the title view already exists for any initView or
        // setListener call the base class makes during creation.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        // The same inflated view goes to the toolbar, so the children that initView looks up are
        // the ones shown on screen.
        getToolBarX().setCustomView(mTitleView);

    }
    @Override
    protected void initView() {
        super.initView();
        iv_left = mTitleView.findViewById(R.id.iv_left);
        // The left button becomes a close icon, and the title and right slot are hidden below, so
        // close is the only title-bar action.
        iv_left.setImageResource(R.mipmap.icon_close);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        rl_title_right = mTitleView.findViewById(R.id.rl_title_right);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.INVISIBLE);
        rl_title_right.setVisibility(View.INVISIBLE);
        mTvLogin = findViewById(R.id.tv_login);
        mTvRegister = findViewById(R.id.tv_register);
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_protocol = findViewById(R.id.tv_protocol);

        //欢迎页面关闭
        BaseApplication.getLocalBroadcastManager().registerReceiver(receiver, new IntentFilter(BaseApplication.ACTION_LOGIN_SUCCESS));


    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_login:
                // Login replaces this screen, but registration below leaves it in the back stack,
                // where the login-success receiver closes it later.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Created together with the activity, so it already exists when initView registers it; it
     * finishes this screen on any broadcast that matches the login-success filter.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 欢迎页面关闭
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_lead;
    }
}
