/*
 * Base class for RxJava mapping functions that parse a Retrofit response body with Gson, using the
 * second type argument that a concrete subclass fixes.
 */
package com.cysavio.house.net;

import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class GsonConvert<T, R> implements Function<T, R> {
    public static final String TAG = "GsonConvert";
    private final Gson gson = new Gson();

    public <R> R convert(Response<ResponseBody> response) throws IOException {
        Type type = this.getClass().getGenericSuperclass();


        // A subclass that extends GsonConvert as a raw type gets a plain Class here and reaches
        // the exception.
        if (type instanceof ParameterizedType) {
            //获取参数的真实类型（GsonConvert<ResultBean<T>,R>） ---> (ResultBean<T>,R)
            Type[] parameters = ((ParameterizedType) type).getActualTypeArguments();
            //获取真实类型中的第 1 个
            type = parameters[1];
        } else {
            throw new IllegalArgumentException("缺少泛型参数！");
        }


        // The response must be successful, because Retrofit's body() is null for non-2xx
        // responses.
        return gson.fromJson(response.body().charStream(), type);
    }
}
