/*
 * Posts a JSON string to a payment URL through the JHHttp instance and maps the raw Retrofit
 * response to a BaseResponse holding the payment order parameters, using GsonConvert's convert.
 */
package com.cysavio.house.mvp.imp;

import com.cysavio.house.mvp.interfaces.WebPayContact;
import com.cysavio.house.net.GsonConvert;
import com.cysavio.house.net.JHHttpFactory;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.Data_WaiMai_PayOrder;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImpWebPayModel implements WebPayContact.WebPayModel {
    // 网络获取支付参数
    @Override
    public Observable<BaseResponse<Data_WaiMai_PayOrder>> requestPaymentSetting(String url, String param) {
        return JHHttpFactory.getJHHttpInstance().post(url, param).map(new GsonConvert<Response<ResponseBody>, BaseResponse<Data_WaiMai_PayOrder>>() {
            @Override
            public BaseResponse<Data_WaiMai_PayOrder> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                // Parsing is left to convert, and an exception thrown there reaches subscribers as
                // an error on the returned Observable.
                return convert(responseBodyResponse);
            }
        });
    }
}
