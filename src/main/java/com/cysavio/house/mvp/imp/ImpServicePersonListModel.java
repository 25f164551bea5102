/*
 * Builds the network calls behind a service person list. featchServicePersonData requires lat, lng
 * and page in the parameter map, serializes the map to JSON and posts it to the service person
 * endpoint. featchCatesAndOrderBy posts an empty body to the category list endpoint. Each returns
 * an Observable that converts the raw Retrofit response into a typed BaseResponse through the
 * convert helper inherited from GsonConvert. Nothing is sent until subscription, and no state is
 * kept between calls.
 */
package com.cysavio.house.mvp.imp;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.cysavio.house.mvp.interfaces.ServicePersonListContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.GsonConvert;
import com.cysavio.house.net.JHHttpFactory;
import com.cysavio.house.net.pojo.BaseItemsData;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.ClassificationAndOrderByData;
import com.cysavio.house.net.pojo.ServicePersonBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImpServicePersonListModel implements ServicePersonListContact.ServicePersonListModel {
    public static final String TAG = ImpServicePersonListModel.class.getSimpleName();

    @NonNull
    @Override
    public Observable<BaseResponse<BaseItemsData<ServicePersonBean>>> featchServicePersonData(@NonNull HashMap<String, String> params) {
        // Invalid input yields an Observable that signals an error once subscribed, instead of
        // throwing here, so the caller handles it on its normal error path.
        if (!isValide(params)) {
            return Observable.create(new ObservableOnSubscribe<BaseResponse<BaseItemsData<ServicePersonBean>>>() {
                @Override
                public void subscribe(ObservableEmitter<BaseResponse<BaseItemsData<ServicePersonBean>>> emitter) throws Exception {
                    // The disposed check keeps the error from being emitted to a subscriber that
                    // has already cancelled.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("参数错误"));
                    }
                }
            });
        }
        return JHHttpFactory.getJHHttpInstance().post(Api.API_SERVICE_PERSON_LIST, formatParams(params))
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<BaseItemsData<ServicePersonBean>>>() {
                    @Override
                    public BaseResponse<BaseItemsData<ServicePersonBean>> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }

    private boolean isValide(HashMap<String, String> params) {
        // Only the presence of each key is tested, not its value; a map missing any one of the
        // three keys, or a null map, is rejected.
        return params != null && params.containsKey("lat") && params.containsKey("lng") && params.containsKey("page");
    }

    private String formatParams(HashMap<String, String> params) {
        Gson gson = new Gson();
        // The string-valued map becomes a flat JSON object, e.g.
        // {"lat":"30.1","lng":"120.2","page":"2"}, and is also written to the error log.
        String paramsStr = gson.toJson(params);
        Log.e(TAG, "formatParams: " + paramsStr);
        return paramsStr;
    }

    @NonNull
    @Override
    public Observable<BaseResponse<ClassificationAndOrderByData>> featchCatesAndOrderBy() {
        // The category request takes no parameters, so an empty string is posted as its body.
        return JHHttpFactory.getJHHttpInstance().post(Api.API_CATE_LIST, "")
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<ClassificationAndOrderByData>>() {
                    @Override
                    public BaseResponse<ClassificationAndOrderByData> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }
}
