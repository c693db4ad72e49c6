// Stand-in for the IM UI kit's entry point (no IM service here: any non-empty account and token
// sign in): written for this project.
package com.netease.nim.uikit.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    private static String account;
    private static OnlineStateContentProvider onlineStateContentProvider;

    /**
     * Answers later on the main thread: onSuccess for a non-empty account and token, else
     * onFailed(302).
     */
    public static AbortableFuture<LoginInfo> login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                    callback.onFailed(302);
                    return;
                }
                account = info.getAccount();
                callback.onSuccess(info);
            }
        });
        return new AbortableFuture<LoginInfo>() {
        };
    }

    public static void logout() {
        account = null;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }
}
