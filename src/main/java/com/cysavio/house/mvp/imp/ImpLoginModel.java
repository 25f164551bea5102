/*
 * Builds the account requests: login, fetching the user center info and logging out. Each method
 * assembles a JSON body, posts it to its endpoint through the shared HTTP instance, and maps the
 * raw Retrofit response into a typed BaseResponse with the convert helper inherited from
 * GsonConvert. The methods share no state and send nothing until subscribed.
 */
package com.cysavio.house.mvp.imp;

import android.support.annotation.Nullable;

import com.cysavio.house.mvp.interfaces.LoginContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.GsonConvert;
import com.cysavio.house.net.JHHttpFactory;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.LoginBean;
import com.cysavio.house.net.pojo.MineInfoBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ImpLoginModel implements LoginContact.LoginModel {

    @Override
    public Observable<BaseResponse<LoginBean>> login(@Nullable String wxOpenid, @Nullable String mobile, @Nullable String passwd, @Nullable String registerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wx_openid", wxOpenid);
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", passwd);
            jsonObject.put("register_id", registerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  JHHttpFactory.getJHHttpInstance().post(Api.API_LGOIN, jsonObject.toString())
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<LoginBean>>() {

                    @Override
                    public BaseResponse<LoginBean> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }

    @Override
    public Observable<BaseResponse<MineInfoBean>> getMineInfo() {
        JSONObject jsonObject = new JSONObject();
        // The body is an empty object, sent as {}.
        return  JHHttpFactory.getJHHttpInstance().post(Api.API_USER_CENTER, jsonObject.toString())
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<MineInfoBean>>() {
                    @Override
                    public BaseResponse<MineInfoBean> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }

    @Override
    public Observable<BaseResponse<String>> loginOut() {
        JSONObject jsonObject = new JSONObject();
        // The logout request likewise posts {} and expects a plain string as its data.
        return  JHHttpFactory.getJHHttpInstance().post(Api.API_LGOIN_OUT, jsonObject.toString())
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<String>>() {
                    @Override
                    public BaseResponse<String> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }
}
