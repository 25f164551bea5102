/*
 * Wraps an AMap location client together with a city lookup request. The constructor configures
 * the client once and registers this object as the client's listener. startLocation stores the
 * caller's listener and starts the client, and each fix then passes through onLocationChanged to
 * that listener. requestCityId does not use the client: it posts a code and an optional city code
 * and maps the reply to a typed BaseResponse. destroyLocation calls onDestroy on the client, so it
 * belongs at the end of the lifecycle.
 */
package com.cysavio.house.mvp.imp;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cysavio.house.mvp.interfaces.LocationContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.GsonConvert;
import com.cysavio.house.net.JHHttpFactory;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.CityInfoModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ImpLocationModel implements LocationContact.LocationModel, AMapLocationListener {
    /**
     * Created once in the constructor and reused by start, stop and destroy; it is public, so
     * other code can reach the client directly.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Null until startLocation sets it, and replaced on every start, so only the latest caller
     * receives fixes.
     */
    private LocationContact.OnJHLocationChangeListener listener;

    public ImpLocationModel(Application app) {
        initLocation(app);
    }

    private void initLocation(Application app) {
        mLocationClient = new AMapLocationClient(app);
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
//设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
//设置定位超时时间
        mLocationOption.setHttpTimeOut(2000);
//关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void startLocation(LocationContact.OnJHLocationChangeListener listener) {
        this.listener = listener;
        mLocationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    @Override
    public void destroyLocation() {
        mLocationClient.onDestroy();
    }

    @Override
    public Observable<BaseResponse<CityInfoModel>> requestCityId(@NonNull String code, @Nullable String citycode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // citycode is added only when non-empty, so null and "" both send a body holding code
            // alone.
            if (!TextUtils.isEmpty(citycode)) {
                jsonObject.put("citycode", citycode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JHHttpFactory.getJHHttpInstance().post(Api.API_CITY_ID, jsonObject.toString())
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<CityInfoModel>>() {

                    @Override
                    public BaseResponse<CityInfoModel> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive before any listener is set are dropped.
        if (listener != null) listener.onJHLocationChange(aMapLocation);
    }
}
