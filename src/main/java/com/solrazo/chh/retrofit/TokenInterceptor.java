/*
 * OkHttp interceptor that reads App's static token on every request. A token that is set or
 * cleared therefore applies from the next call on, without rebuilding the client.
 */
package com.solrazo.chh.retrofit;

import android.text.TextUtils;

import com.solrazo.chh.ui.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录后给每个请求加上 Authorization: Bearer <token>
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = App.getToken();
        // With a null or empty token the request goes out unchanged. header() replaces any
        // existing Authorization value rather than adding a second one.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
