/*
 * Connects a home view to ImpHomeModel: attach stores the view, creates the model and returns the
 * presenter for chaining, and getHomeData fetches on the io scheduler and delivers on the main
 * thread. One Disposable tracks the current request; a new call or detach disposes it, so
 * callbacks from a cancelled request never reach the view. attach must come before getHomeData,
 * because the model is only created there.
 */
package com.cysavio.house.mvp.imp;

import com.cysavio.house.mvp.interfaces.HomeContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.HomeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ImpHomePresenter implements HomeContact.HomePresenter {
    private HomeContact.HomeView view;
    private HomeContact.HomeModel homeModel;

    private Disposable subscribe;

    @Override
    public HomeContact.HomePresenter attach(HomeContact.HomeView view) {
        this.view = view;
        this.homeModel = new ImpHomeModel();
        return this;
    }

    @Override
    public void detach() {
        this.view = null;
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public void getHomeData(int page) {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        // Loading is shown before subscribing and switched off again in each of the three
        // callbacks.
        view.showLoadingStatus(true);
        subscribe = homeModel.fetchHomeData(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<HomeBean>>() {
                    @Override
                    public void accept(BaseResponse<HomeBean> result) {
                        view.showLoadingStatus(false);
                        String error = result.getError();
                        HomeBean data = result.getData();
                        String message = result.getMessage();
                        // Success is read from the error field of the body rather than the HTTP
                        // status; data reaches the view only when that field equals
                        // Api.SUCCESS_CODE, and otherwise the server's message does.
                        if (Api.SUCCESS_CODE.equals(error)) view.onFillHomeData(page, data);
                        else view.onRequestError(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport and conversion failures end up here and are shown as a toast,
                        // not passed through onRequestError.
                        view.showLoadingStatus(false);
                        view.showToast(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        view.showLoadingStatus(false);
                        view.onRequestFinish();
                    }
                });
    }
}
