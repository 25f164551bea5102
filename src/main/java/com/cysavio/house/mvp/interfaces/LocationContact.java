/*
 * Contract for AMap location and city lookup. The model starts and stops location updates and
 * reports each fix through OnJHLocationChangeListener. getCityId resolves a city code and an
 * optional name to a CityInfoModel through an observable. The view answers permission checks and
 * supplies the Application.
 */
package com.cysavio.house.mvp.interfaces;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.CityInfoModel;

import io.reactivex.Observable;

public interface LocationContact {
    interface LocationView {
        void onLocation(AMapLocation aMapLocation);

        void requestLocationPermission();

        boolean checkPermission();

        Application getApplication();

        /**
         * cityInfoModel is nullable, so the view must handle a result without city data alongside
         * the isHasRegion flag.
         */
        void onResultOfGetCityId(boolean isHasRegion, @Nullable CityInfoModel cityInfoModel);

        void onGetCityIdFail(String error);

        void showLoadingStatus(boolean isShowLoadingStats);
    }

    interface LocationPresenter {
        void getLocation();

        void stopLocation();
        /**
         * cityCode must be given, while cityName may be null.
         */
        void getCityId(@NonNull String cityCode, @Nullable String cityName);

        void detache();
    }

    interface LocationModel {
        void startLocation(OnJHLocationChangeListener onJHLocationChangeListener);

        void stopLocation();

        /**
         * Stops locating and releases the location client; the model is not used after this.
         */
        void destroyLocation();

        /**
         * Returns an observable, so the presenter chooses the threads and whether the result
         * reaches onResultOfGetCityId or onGetCityIdFail.
         */
        Observable<BaseResponse<CityInfoModel>> requestCityId(@NonNull String cityCode, @Nullable String cityName);
    }

    interface OnJHLocationChangeListener {
        void onJHLocationChange(AMapLocation aMapLocation);
    }
}
