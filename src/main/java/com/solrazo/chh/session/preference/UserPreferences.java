/*
 * Reads and writes IM notification settings in the private "im_user_settings" file, kept apart
 * from the account file Preferences uses. The status bar config round-trips through Gson as JSON
 * under one key; the toggle is a plain boolean.
 */
package com.solrazo.chh.session.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.solrazo.chh.session.DemoCache;

/**
 * IM notification settings. The status bar config is kept as JSON; getStatusConfig gives null until
 * one was saved.
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_config";

    public static boolean getNotificationToggle() {
        // Defaults to true, so notifications count as on until false has been stored.
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_CONFIG, null);
        // A new Gson is made per call. A stored string that is not valid JSON makes fromJson
        // throw.
        return json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // toJson(null) stores the string "null", which getStatusConfig parses back to null.
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_CONFIG, new Gson().toJson(config)).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("im_user_settings", Context.MODE_PRIVATE);
    }
}
