/*
 * Loads a paged list of service persons and the category and sort options for one attached view.
 * The model's observables run on the IO scheduler and deliver on the Android main thread. Each
 * fetch first disposes a still-running request of the same kind, so only the newest response
 * reaches the view. The view is held from attach until detach, and every callback checks it for
 * null because a response can arrive after detach. A page of "1" means refresh, and any other page
 * means load-more.
 */
package com.cysavio.house.mvp.imp;

import android.support.annotation.NonNull;

import com.cysavio.house.mvp.interfaces.ServicePersonListContact;
import com.cysavio.house.net.pojo.ServicePersonBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ImpServicePersonListPresenter implements ServicePersonListContact.ServicePersonListPresenter {

    ServicePersonListContact.ServicePersonListView view;
    ServicePersonListContact.ServicePersonListModel model = new ImpServicePersonListModel();
    /**
     * Handle of the running list request, kept so the next call can cancel it.
     */
    private Disposable servicePersonData;
    private Disposable catesAndOrderBy;

    @Override
    public void attach(ServicePersonListContact.ServicePersonListView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void featchServicePersonData(@NonNull HashMap<String, String> params) {
        // Cancelling the earlier request stops an older page from overwriting a newer one, for
        // example a slow page 2 arriving after a refresh to page 1.
        if (servicePersonData != null && !servicePersonData.isDisposed()) {
            servicePersonData.dispose();
        }

        view.showLoading();

        servicePersonData = model.featchServicePersonData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The result is dropped if the view has detached or the params have no "page"
                    // key, since isLoadMore below cannot be derived without a page.
                    if (!isValide(view, params)) {
                        return;
                    }

                    view.dismissLoading();
                    view.refereshOrLoadeMoreCompelete();
                    ArrayList<ServicePersonBean> list = result.getData().getItems();
                    // For page "1", isLoadMore is false and the list is replaced; for page "2", it
                    // is true and the items are appended.
                    boolean isLoadMore = !"1".equals(params.get("page"));
                    view.fillServicePersonData(isLoadMore, list);

                    // A null or empty page marks the end of the data, so the view stops offering
                    // load-more.
                    if (list == null || list.size() == 0) {
                        view.noMore();
                    }
                }, e -> {
                    // A failed request also ends the refresh or load-more state, so the pull
                    // indicator does not stay visible.
                    if (isViewValide()) {
                        view.dismissLoading();
                        view.refereshOrLoadeMoreCompelete();
                        view.requestError(e.getMessage());
                        e.printStackTrace();
                    }
                }, () -> {
                    // Completion hides loading again, which is harmless after the success path
                    // already did so.
                    if (isViewValide()) {
                        view.dismissLoading();
                    }
                });
    }

    @Override
    public void featchCatesAndOrderBy() {
        if (view == null) {
            return;
        }

        view.showLoading();
        if (catesAndOrderBy != null && !catesAndOrderBy.isDisposed()) {
            catesAndOrderBy.dispose();
        }

        catesAndOrderBy = model.featchCatesAndOrderBy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Success fills the options but leaves loading visible; the completion
                    // callback below hides it.
                    if (!isViewValide()) {
                        return;
                    }
                    view.fillCatesAndOrderBy(result.getData());
                }, e -> {
                    if (isViewValide()) {
                        view.dismissLoading();
                        view.requestError(e.getMessage());
                    }
                }, () -> {
                    if (isViewValide()) {
                        view.dismissLoading();
                    }
                });
    }

    private boolean isViewValide() {
        return view != null;
    }

    /**
     * Takes the view as a parameter, so the check uses the value passed in and not the field.
     */
    private boolean isValide(ServicePersonListContact.ServicePersonListView view, HashMap<String, String> params) {
        if (view == null) {
            return false;
        }

        if (!params.containsKey("page")) {
            return false;
        }

        return true;
    }
}
