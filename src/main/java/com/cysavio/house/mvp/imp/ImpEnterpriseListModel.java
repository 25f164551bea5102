/*
 * Builds the network calls behind an enterprise list: featchEnterpriseData checks the parameter
 * map, serializes it to a JSON body and posts it to the enterprise list endpoint, and
 * featchCatesAndOrderBy posts an empty body to the category list endpoint. Both return Observables
 * that turn the raw Retrofit response into a typed BaseResponse through the convert helper
 * inherited from GsonConvert, so nothing is sent until a caller subscribes. The class keeps no
 * state between calls, so they can be made in any order.
 */
package com.cysavio.house.mvp.imp;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.cysavio.house.mvp.interfaces.EnterpriseListContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.GsonConvert;
import com.cysavio.house.net.JHHttpFactory;
import com.cysavio.house.net.pojo.BaseItemsData;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.ClassificationAndOrderByData;
import com.cysavio.house.net.pojo.EnterpriseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImpEnterpriseListModel implements EnterpriseListContact.EnterpriseListModel {
    public static final String TAG = ImpEnterpriseListModel.class.getSimpleName();

    @NonNull
    @Override
    public Observable<BaseResponse<BaseItemsData<EnterpriseBean>>> featchEnterpriseData(@NonNull HashMap<String, String> params) {
        // A null map or a missing key does not throw here; the returned Observable fails on
        // subscribe, so the caller's error consumer handles bad input the same way as a network
        // failure.
        if (!isValide(params)) {
            return Observable.create(new ObservableOnSubscribe<BaseResponse<BaseItemsData<EnterpriseBean>>>() {
                @Override
                public void subscribe(ObservableEmitter<BaseResponse<BaseItemsData<EnterpriseBean>>> emitter) throws Exception {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("参数错误"));
                    }
                }
            });
        }
        return JHHttpFactory.getJHHttpInstance().post(Api.API_ENTERPRISE_LIST, formatParams(params))
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<BaseItemsData<EnterpriseBean>>>() {
                    @Override
                    public BaseResponse<BaseItemsData<EnterpriseBean>> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }

    private boolean isValide(HashMap<String, String> params) {
        // Only the presence of each key is checked, so a key mapped to an empty string still
        // passes; a map holding lat and lng but no page fails.
        return params != null && params.containsKey("lat") && params.containsKey("lng") && params.containsKey("page");
    }

    private String formatParams(HashMap<String, String> params) {
        Gson gson = new Gson();
        // Gson writes the map as a flat JSON object of string values, e.g.
        // {"page":"1","lat":"30.1","lng":"120.2"}.
        String paramsStr = gson.toJson(params);
        Log.e(TAG, "formatParams: " + paramsStr );
        return paramsStr;
    }

    @NonNull
    @Override
    public Observable<BaseResponse<ClassificationAndOrderByData>> featchCatesAndOrderBy() {
        return  JHHttpFactory.getJHHttpInstance().post(Api.API_CATE_LIST, "")
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<ClassificationAndOrderByData>>() {
                    @Override
                    public BaseResponse<ClassificationAndOrderByData> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }
}
