/*
 * OkHttp interceptor that adds a Cookie header to every outgoing request, carrying the SELECTINFO
 * value stored in Hawk under selectinfo_cate.
 */
package com.cysavio.house.common;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // When nothing is stored the header is still sent, as "SELECTINFO=" with an empty value.
        String cookie = "SELECTINFO=" + (TextUtils.isEmpty(Hawk.get("selectinfo_cate")) ? "" : Hawk.get("selectinfo_cate"));
        builder.addHeader("Cookie", cookie);
        Log.v("OkHttp", "Adding Header: " + cookie);
        return chain.proceed(builder.build());
    }
}
