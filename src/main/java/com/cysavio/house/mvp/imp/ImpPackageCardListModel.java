/*
 * Requests one page of package card data: the page number is wrapped in a JSON object, posted to
 * the package card list endpoint, and mapped to a typed BaseResponse through the convert helper
 * inherited from GsonConvert. The model keeps no state, and the request runs only when the
 * returned Observable is subscribed.
 */
package com.cysavio.house.mvp.imp;

import android.support.annotation.NonNull;

import com.cysavio.house.mvp.interfaces.PackageCardListContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.GsonConvert;
import com.cysavio.house.net.JHHttpFactory;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.PackageCardDataBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ImpPackageCardListModel implements PackageCardListContact.PackageCardListModel {
    public static final String TAG = ImpPackageCardListModel.class.getSimpleName();

    @NonNull
    @Override
    public Observable<BaseResponse<PackageCardDataBean>> featchPackageCardData(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page goes out as a JSON number, e.g. {"page":2}, rather than as a string.
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JHHttpFactory.getJHHttpInstance().post(Api.API_PACKAGE_CARD_LIST, jsonObject.toString())
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<PackageCardDataBean>>() {
                    @Override
                    public BaseResponse<PackageCardDataBean> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }

}
