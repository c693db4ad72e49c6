/*
 * Drives the My tab: it shows the user's avatar and name and sends taps on its menu rows to other
 * screens. initView creates the presenter before initUser runs, because a signed-in user triggers
 * presenter.getUserInfo, whose reply arrives in showUserInfo. Three local broadcast receivers keep
 * the header current: login and logout rerun initUser, and avatar or name updates redraw just that
 * field. onDestroy unregisters all three. Most rows check App.getUser_2() at tap time and send a
 * signed-out user to the login guide instead.
 */
package com.solrazo.chh.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p.lib.app.BaseApplication;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.User;
import com.solrazo.chh.bean.UserInfo;
import com.solrazo.chh.mvp.model.FragmentMyModel;
import com.solrazo.chh.mvp.presenter.contract.FragmentMyContract;
import com.solrazo.chh.mvp.presenter.impl.FragmentMyPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.SetActivity;
import com.solrazo.chh.ui.activity.my.AddressManageActivity;
import com.solrazo.chh.ui.activity.my.AealthRecordAcivity;
import com.solrazo.chh.ui.activity.my.DrugOrderActivity;
import com.solrazo.chh.ui.activity.my.ShareFriendActivity;
import com.solrazo.chh.ui.activity.my.SickManageActivity;
import com.solrazo.chh.ui.activity.user.UserLeadActivity;
import com.solrazo.chh.ui.fragment.base.BaseFragment;

/**
 * 我的tab：头像、姓名，以及首页和设置页没有入口的页面
 */
public class FragmentMy extends BaseFragment<FragmentMyPresenter> implements FragmentMyContract.FragmentMyView, View.OnClickListener {

    private ImageView iv_head;
    private TextView tv_name;

    public static FragmentMy newInstance() {
        Bundle args = new Bundle();
        FragmentMy fragment = new FragmentMy();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setStatusHeight();
        setStatusColor(R.color.bar_color);
        // Must come before initUser, which calls the presenter when a user is signed in.
        presenter = new FragmentMyPresenter(new FragmentMyModel(), this);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        // userReceiver is registered under two filters, so both login success and logout rebuild
        // the header.
        BaseApplication.getLocalBroadcastManager().registerReceiver(userReceiver, new IntentFilter(BaseApplication.ACTION_LOGIN_SUCCESS));
        BaseApplication.getLocalBroadcastManager().registerReceiver(userReceiver, new IntentFilter(BaseApplication.ACTION_LOGOUT));
        BaseApplication.getLocalBroadcastManager().registerReceiver(headReceiver, new IntentFilter(BaseApplication.ACTION_UPDATE_HEAD));
        BaseApplication.getLocalBroadcastManager().registerReceiver(nameReceiver, new IntentFilter(BaseApplication.ACTION_UPDATE_NAME));
        initUser();
    }

    /**
     * 未登录时显示默认头像和登录入口；已登录时先显示本地用户，再向服务器取最新资料
     */
    private void initUser() {
        User user = App.getUser_2();
        if (user == null) {
            iv_head.setImageResource(R.mipmap.head_default);
            tv_name.setText(R.string.my_login);
        } else {
            showHead(user.getAvatar());
            tv_name.setText(user.getUsername());
            presenter.getUserInfo(user.getUserId(), mContext);
        }
    }

    private void showHead(String path) {
        // A failed load shows the default head image, and centerCrop fills the view with the
        // picture.
        RequestOptions options = new RequestOptions().error(R.mipmap.head_default).centerCrop();
        Glide.with(this).load(path).apply(options).into(iv_head);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Replaces the cached avatar and name that initUser showed with the copy returned by the
        // server.
        showHead(userInfo.getAvatar());
        tv_name.setText(userInfo.getUsername());
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.ll_user).setOnClickListener(this);
        findViewById(R.id.tv_my_order).setOnClickListener(this);
        findViewById(R.id.tv_my_sick).setOnClickListener(this);
        findViewById(R.id.tv_my_address).setOnClickListener(this);
        findViewById(R.id.tv_my_health).setOnClickListener(this);
        findViewById(R.id.tv_my_share).setOnClickListener(this);
        findViewById(R.id.tv_my_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The user header and the settings row both open SetActivity, and both go through the
            // login check.
            case R.id.ll_user:
            case R.id.tv_my_set:
                startLogged(SetActivity.class);
                break;
            case R.id.tv_my_order:
                startLogged(DrugOrderActivity.class);
                break;
            case R.id.tv_my_sick:
                startLogged(SickManageActivity.class);
                break;
            case R.id.tv_my_address:
                // 不带 "from"：管理模式
                startLogged(AddressManageActivity.class);
                break;
            case R.id.tv_my_health:
                // Health record and share open without a login check.
                startActivity(new Intent(mContext, AealthRecordAcivity.class));
                break;
            case R.id.tv_my_share:
                startActivity(new Intent(mContext, ShareFriendActivity.class));
                break;
        }
    }

    /**
     * 需要登录的页面，未登录时打开登录引导页
     */
    private void startLogged(Class<?> cls) {
        // Checked on each tap rather than cached, so a login or logout since the tab was built
        // takes effect at once.
        if (App.getUser_2() == null) {
            startActivity(new Intent(mContext, UserLeadActivity.class));
        } else {
            startActivity(new Intent(mContext, cls));
        }
    }

    /**
     * Field initializers create the three receivers together with the fragment, before initView
     * registers them.
     */
    BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initUser();
        }
    };

    BroadcastReceiver headReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Loads the avatar path sent in the "head" extra.
            showHead(intent.getStringExtra("head"));
        }
    };

    BroadcastReceiver nameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the new name from the "name" extra and leaves the avatar unchanged.
            tv_name.setText(intent.getStringExtra("name"));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onDestroy() {
        // Unregistering removes every filter the receiver was registered with, including both of
        // userReceiver's.
        BaseApplication.getLocalBroadcastManager().unregisterReceiver(userReceiver);
        BaseApplication.getLocalBroadcastManager().unregisterReceiver(headReceiver);
        BaseApplication.getLocalBroadcastManager().unregisterReceiver(nameReceiver);
        super.onDestroy();
    }
}
