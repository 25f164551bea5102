/*
 * Declares the app's only Retrofit call. Each operation is a form-encoded POST to api.php: the API
 * field names the operation, data carries its payload, and the raw response is returned for the
 * caller to parse.
 */
package com.cysavio.house.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Description : 定义请求服务接口
 */
public interface ApiRequestService {

    /**
     * Each parameter becomes one form field, and Retrofit leaves out any field whose argument is
     * null.
     */
    @FormUrlEncoded
    @POST("api.php")
    Observable<Response<ResponseBody>> fetchData(
            @Field("CLIENT_VER") String CLIENT_VER, // 版本
            @Field("CITY_ID") String CITY_ID,
            @Field("CLIENT_API") String CLIENT_API, // 客户端标识
            @Field("TOKEN") String TOKEN,
            @Field("CLIENT_OS") String CLIENT_OS, // 系统类型
            @Field("LAT") String LAT,
            @Field("LNG") String LNG,
            @Field("API") String API,
            @Field("data") String data,
            @Field("REGISTER_ID") String REGISTER_ID);
}
