/*
 * Persists the last IM account and token as strings in the private "im_user" preferences file. The
 * file is opened through DemoCache's context on every write.
 */
package com.solrazo.chh.session.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrazo.chh.session.DemoCache;

/**
 * The IM account and token of the last sign-in.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        // apply() returns at once and writes in the background. Passing a null value to putString
        // removes the key.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("im_user", Context.MODE_PRIVATE);
    }
}
