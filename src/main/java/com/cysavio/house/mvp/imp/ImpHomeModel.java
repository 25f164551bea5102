/*
 * Requests one page of home data: the page number is wrapped in a JSON object, posted to the home
 * list endpoint, and the raw response is mapped to a typed BaseResponse by the convert helper
 * inherited from GsonConvert. The request is sent only when the returned Observable is subscribed.
 */
package com.cysavio.house.mvp.imp;

import com.cysavio.house.mvp.interfaces.HomeContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.GsonConvert;
import com.cysavio.house.net.JHHttpFactory;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.HomeBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ImpHomeModel implements HomeContact.HomeModel {
    @Override
    public Observable<BaseResponse<HomeBean>> fetchHomeData(int page) {
        JSONObject jsonObject = new JSONObject();
        // put declares a checked JSONException; if it were thrown, the body would still be posted,
        // as {} with no page.
        try {
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JHHttpFactory.getJHHttpInstance().post(Api.API_HOME_LIST, jsonObject.toString()).map(new GsonConvert<Response<ResponseBody>, BaseResponse<HomeBean>>() {
            @Override
            public BaseResponse<HomeBean> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                return convert(responseBodyResponse);
            }
        });
    }
}
