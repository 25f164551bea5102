/*
 * Drives an enterprise list view from the model: attach stores the view, and each fetch cancels
 * its own earlier request, shows loading, runs the model call on the io scheduler and delivers the
 * result on the Android main thread. The view field is shared by every callback; detach clears it,
 * and each callback checks it for null first, so responses that arrive after detach are dropped.
 * attach must come before any fetch, because both fetch methods call the view before subscribing.
 */
package com.cysavio.house.mvp.imp;

import android.support.annotation.NonNull;

import com.cysavio.house.mvp.interfaces.EnterpriseListContact;
import com.cysavio.house.net.pojo.EnterpriseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ImpEnterpriseListPresenter implements EnterpriseListContact.EnterpriseListPresenter {
    EnterpriseListContact.EnterpriseListView view;
    EnterpriseListContact.EnterpriseListModel model;
    
    /**
     * One handle per kind of request, so a repeated fetch of the same kind disposes only its own
     * older request and leaves the other kind running.
     */
    private Disposable enterpriseData;
    private Disposable catesAndOrderBy;

    public ImpEnterpriseListPresenter() {
        this.model = new ImpEnterpriseListModel();
    }

    @Override
    public void attach(EnterpriseListContact.EnterpriseListView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void featchEnterpriseData(@NonNull HashMap<String, String> params) {
        // Disposing the earlier request first keeps a slow older page from landing after a newer
        // one.
        if (enterpriseData != null && !enterpriseData.isDisposed()) {
            enterpriseData.dispose();
        }
        view.showLoading();
        enterpriseData = model.featchEnterpriseData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enterpriseBeanBaseResponse -> {
                    // Besides the view check, params is the caller's map and is read again here,
                    // so the response is dropped if page is no longer in it.
                    if (!isValide(view, params)) return;
                    view.dismissLoading();
                    view.refereshOrLoadeMoreCompelete();
                    ArrayList<EnterpriseBean> items = enterpriseBeanBaseResponse.getData().getItems();
                    // Any page other than "1" counts as load-more: "1" replaces the list and "2"
                    // appends to it.
                    boolean isLoadMore = !"1".equals(params.get("page"));
                    view.fillEnterpriseData(isLoadMore, items);
                    // Items are passed to the view first, and a null or empty list then also
                    // signals that there is nothing more to load.
                    if (items == null || items.size() == 0) view.noMore();
                }, throwable -> {
                    if (isViewValide()) {
                        view.dismissLoading();
                        view.refereshOrLoadeMoreCompelete();
                        view.requestError(throwable.getMessage());
                    }
                }, () -> {
                    if (isViewValide()) view.dismissLoading();
                });
    }

    @Override
    public void featchCatesAndOrderBy() {
        this.view.showLoading();
        if (catesAndOrderBy != null && !catesAndOrderBy.isDisposed()) {
            catesAndOrderBy.dispose();
        }
        catesAndOrderBy = model.featchCatesAndOrderBy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classificationAndOrderByDataBaseResponse -> {
                    if (!isViewValide()) return;
                    // Loading is not dismissed on this path; the completion callback below does
                    // that.
                    view.fillCatesAndOrderBy(classificationAndOrderByDataBaseResponse.getData());
                }, throwable -> {
                    if (isViewValide()) {
                        view.dismissLoading();
                        view.requestError(throwable.getMessage());
                    }
                }, () -> {
                    if (isViewValide()) view.dismissLoading();
                });
    }

    private boolean isViewValide() {
        return view != null;
    }

    /**
     * The view parameter shadows the field of the same name, and callers pass that field in.
     */
    private boolean isValide(EnterpriseListContact.EnterpriseListView view, HashMap<String, String> params) {
        if (view == null) return false;
        if (!params.containsKey("page")) return false;
        return true;
    }
}
