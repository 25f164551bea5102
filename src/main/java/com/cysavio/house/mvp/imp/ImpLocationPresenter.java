/*
 * Coordinates location lookup for a view. getLocation either asks the view to request permission
 * or starts the model, which reports each fix back through onJHLocationChange, because the
 * presenter is its own location listener. getCityId asks the server to turn the given codes into
 * city info and delivers the answer on the main thread. detache disposes any pending lookup, drops
 * the view, and stops and destroys the location client; it also sets the model to null, so no
 * other method may be called after it.
 */
package com.cysavio.house.mvp.imp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.cysavio.house.mvp.interfaces.LocationContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.CityInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ImpLocationPresenter implements LocationContact.LocationPresenter, LocationContact.OnJHLocationChangeListener {
    private LocationContact.LocationModel locationModel;
    private LocationContact.LocationView locationView;

    private Disposable subscribe;

    /**
     * The view must already supply its Application here, because the model builds the location
     * client straight away.
     */
    public ImpLocationPresenter(@NonNull LocationContact.LocationView locationView) {
        this.locationView = locationView;
        locationModel = new ImpLocationModel(locationView.getApplication());
    }

    @Override
    public void getLocation() {
        // Without permission nothing starts and loading is not shown; the view is only asked to
        // request permission.
        if (locationView.checkPermission()) {
            locationView.showLoadingStatus(true);
            locationModel.startLocation(this);
        }
        else locationView.requestLocationPermission();
    }

    @Override
    public void stopLocation() {
        locationModel.stopLocation();
    }

    @Override
    public void getCityId(@NonNull String code, @Nullable String cityCode) {
        // A newer lookup cancels the earlier one, so only the latest codes produce a result.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        locationView.showLoadingStatus(true);
        subscribe = locationModel.requestCityId(code, cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cityInfoModelBaseResponse -> {
                    locationView.showLoadingStatus(false);
                    String error = cityInfoModelBaseResponse.getError();
                    CityInfoModel data = cityInfoModelBaseResponse.getData();
                    String message = cityInfoModelBaseResponse.getMessage();
                    // Success is decided by the error field matching Api.SUCCESS_CODE, and the
                    // true flag is constant on this path.
                    if (Api.SUCCESS_CODE.equals(error)) locationView.onResultOfGetCityId(true, data);
                    else locationView.onGetCityIdFail(message);
                }, throwable -> {
                    locationView.showLoadingStatus(false);
                    locationView.onGetCityIdFail(throwable.getMessage());
                });
    }

    @Override
    public void detache() {
        if (subscribe != null && !subscribe.isDisposed()) subscribe.dispose();
        locationView = null;
        locationModel.stopLocation();
        locationModel.destroyLocation();
        locationModel = null;
    }

    @Override
    public void onJHLocationChange(AMapLocation aMapLocation) {
        // The model can still report a fix after detache has cleared the view, so this check drops
        // it.
        if (locationView != null) {
            locationView.showLoadingStatus(false);
            locationView.onLocation(aMapLocation);
        }
    }
}
