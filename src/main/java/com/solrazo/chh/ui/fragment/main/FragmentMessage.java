/*
 * Shows the message tab with a not-logged-in overlay whose visibility follows App.getUser_2():
 * hidden when it returns a user and shown when it returns null. initView sets up the status bar,
 * applies the current state and registers one receiver for both logout and login-success
 * broadcasts, each of which reapplies it; onDestroy removes that receiver.
 */
package com.solrazo.chh.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.p.lib.app.BaseApplication;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.fragment.base.BaseFragment;

public class FragmentMessage extends BaseFragment {

    private RelativeLayout ll_no_login;

    public static FragmentMessage newInstance() {
        Bundle args = new Bundle();
        FragmentMessage fragment = new FragmentMessage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setStatusHeight();
        setStatusColor(R.color.bar_color);
        ll_no_login = (RelativeLayout) findViewById(R.id.ll_no_login);
        initLayout();
        BaseApplication.getLocalBroadcastManager().registerReceiver(receiver, new IntentFilter(BaseApplication.ACTION_LOGOUT));
        BaseApplication.getLocalBroadcastManager().registerReceiver(receiver, new IntentFilter(BaseApplication.ACTION_LOGIN_SUCCESS));

    }

    private void initLayout() {

        if (App.getUser_2() != null) {
            ll_no_login.setVisibility(View.GONE);
        } else {
            ll_no_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The empty listener still makes the overlay clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        ll_no_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onDestroy() {
        // One unregister call removes the receiver under both filters it was registered with.
        BaseApplication.getLocalBroadcastManager().unregisterReceiver(receiver);
        super.onDestroy();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initLayout();
        }
    };
}
