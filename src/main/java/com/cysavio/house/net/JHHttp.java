/*
 * Posts an API path with its payload and returns the raw HTTP response as an RxJava Observable.
 */
package com.cysavio.house.net;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface JHHttp {
    Observable<Response<ResponseBody>> post(@NonNull String api, @NonNull String data);
}
