/*
 * Sets up process-wide state when the app process starts: the static initializer installs default
 * SmartRefreshLayout header and footer factories, and onCreate stores the application as a static
 * context, creates the LocalBroadcastManager, initializes SharedPreferencesHelper and records the
 * screen size in DensityUtil. The static getters and toast helpers read that state, so they work
 * only after onCreate has run. The action constants are intent actions for local broadcasts; for
 * example, ErrorHandlerSubscriber sends ACTION_LOGIN_EXPIRES_HINT when a request fails with code
 * 401.
 */
package com.p.lib.app;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.p.lib.R;
import com.p.lib.utils.DensityUtil;
import com.p.lib.utils.SharedPreferencesHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class BaseApplication extends Application {
    public static final String ACTION_LOGIN_SUCCESS = "action_login_success";
    public static final String ACTION_LOGOUT = "action_logout";
    public static final String ACTION_LOGIN_EXPIRES_HINT = "action_login_expires_hint";
    public static final String ACTION_UPDATE_HEAD = "action_update_head";
    public static final String ACTION_UPDATE_NAME = "action_update_NAME";
    public static final String ACTION_CLICK_HEAD = "acction_click_head";
    public static final String ACTION_PAY_SUCCESS = "ACTION_PAY_SUCCESS";
    public static final String ACTION_END_CHAT = "END_OF_THE_CHAT";
    /**
     * Assigned in onCreate and null before that, so getInstance and the toast helpers should not
     * be used until the application has been created.
     */
    private static Context instance;
    protected static LocalBroadcastManager localBroadcastManager;

    static {
        // The static block runs when the class loads, before onCreate, so these factories are
        // already installed when any SmartRefreshLayout needs its default header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The first color is the layout's primary background and the second is its accent,
                // both taken from platform color resources.
                layout.setPrimaryColorsId(android.R.color.white, android.R.color.black);
                return new MaterialHeader(context).setColorSchemeResources(R.color.barcolor, R.color.font_soid_yellow);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Each default footer is a classic text footer whose arrow and progress drawables
                // are sized 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Stored in a static field so that getLocalBroadcastManager can return it to code that
        // holds no Context.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        SharedPreferencesHelper.init(this);
        getScreenWH();
    }




    /**
     * 获取屏幕尺寸
     */
    private void getScreenWH() {
        //获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // DensityUtil always gets the shorter side as width and the longer side as height,
        // whatever the orientation at startup. For example, landscape metrics of 1920x1080 store
        // width 1080 and height 1920; a square screen takes the else branch and gets the same
        // value on both sides.
        if (dm.widthPixels < dm.heightPixels) {
            DensityUtil.screenWidth = dm.widthPixels;
            DensityUtil.screenHeight = dm.heightPixels;
        } else {
            DensityUtil.screenHeight = dm.widthPixels;
            DensityUtil.screenWidth = dm.heightPixels;
        }
    }

    public static Context getInstance() {
        return instance;
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return localBroadcastManager;
    }

    /**
     * Uses the application context, so callers need no Activity; Toast still has to be shown from
     * a thread with a Looper, normally the main thread.
     */
    public static void toast(int res) {
        Toast.makeText(getInstance(), res, Toast.LENGTH_SHORT).show();
    }

    public static void toast(String res) {
        Toast.makeText(getInstance(), res, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(int res) {
    }

    public static void toastLong(String res) {
    }


}
