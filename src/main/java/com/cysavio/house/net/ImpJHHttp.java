/*
 * Sends one request through the Retrofit service, filling the shared form fields from Api's static
 * state at the moment of the call.
 */
package com.cysavio.house.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImpJHHttp implements JHHttp {
    @Override
    public Observable<Response<ResponseBody>> post(@NonNull String api, @NonNull String data) {
        // A missing or empty stored ID is sent as "", while Api.REGISTRATION_ID keeps the value as
        // read.
        String registrationID = Hawk.get("registerID");
        Api.REGISTRATION_ID = registrationID;
        return RequestServiceManager
                .getApiRequestService()
                .fetchData("1.0", Api.CITY_ID, "client", Api.token, "ANDROID", Api.lat, Api.lng, api, data, TextUtils.isEmpty(registrationID) ? "" : registrationID);
    }
}
