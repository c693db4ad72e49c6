/*
 * Builds a Retrofit implementation of a given interface, backed by an OkHttp client that runs
 * TokenInterceptor on each request and applies the timeouts below, with RxJava 2 and Gson
 * adapters. Each call makes a fresh client and Retrofit instance.
 */
package com.solrazo.chh.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    /**
     * All three values are seconds, as passed to the builder below.
     */
    public static final int WRITE_TIMEOUT = 60;
    public static final int READ_TIMEOUT = 100;
    public static final int CONNECT_TIMEOUT = 30;

    public static <T> T createService(String baseUrl, Class<T> tClass) {
        // 设置了 chh.server 时，只换掉 scheme、host 和 port，保留 baseUrl 的路径
        String server = System.getProperty("chh.server");
        if (server != null) {
            HttpUrl s = HttpUrl.get(server);
            baseUrl = HttpUrl.get(baseUrl).newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(tClass);
    }
}
