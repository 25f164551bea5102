/*
 * Lazily builds one Retrofit instance on Api.baseUrl. Its OkHttp client sends every request
 * through AddCookiesInterceptor, uses 15-second connect and read timeouts, and lets service
 * methods return RxJava 2 types.
 */
package com.cysavio.house.net;

import com.cysavio.house.common.AddCookiesInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit instance on Api.baseUrl.
 */
public class JHRetrofitFactory {
    private static Retrofit retrofit;

    /**
     * synchronized stops two threads that call at the same time from building two instances.
     * Api.baseUrl is read only on the first call, so later changes to it have no effect.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AddCookiesInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Api.baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
