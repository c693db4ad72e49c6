/*
 * Static holder of the IM account and a lazily created notification config. It also exposes the
 * BaseApplication instance as the Context the preference classes open their files with.
 */
package com.solrazo.chh.session;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.p.lib.app.BaseApplication;

/**
 * IM session state: the signed-in IM account and the default status bar notification config.
 */
public class DemoCache {

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        // Built on the first call; the same instance is returned afterwards.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }

    /**
     * Resets only the account; the notification config is kept.
     */
    public static void clear() {
        account = null;
    }
}
