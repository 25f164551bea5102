/*
 * Drives a package card list view: featchPackageCardData cancels any earlier page request, shows
 * loading, fetches on the io scheduler and returns on the main thread. Page 1 also passes the
 * whole data object to fillDetailData and replaces the list, later pages append, and an empty page
 * signals that there is no more. attach must be called first; detach only clears the view, and the
 * callbacks then ignore any request still running through their null checks.
 */
package com.cysavio.house.mvp.imp;

import com.cysavio.house.mvp.interfaces.PackageCardListContact;
import com.cysavio.house.net.pojo.PackageCardBean;
import com.cysavio.house.net.pojo.PackageCardDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ImpPackageCardListPresenter implements PackageCardListContact.PackageCardListPresenter {
    PackageCardListContact.PackageCardListView view;
    PackageCardListContact.PackageCardListModel model;

    private Disposable packageCardData;
    private Disposable catesAndOrderBy;

    public ImpPackageCardListPresenter() {
        this.model = new ImpPackageCardListModel();
    }

    @Override
    public void attach(PackageCardListContact.PackageCardListView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void featchPackageCardData(int page) {
        // Cancelling the earlier page request keeps an older response from overwriting a newer
        // one.
        if (packageCardData != null && !packageCardData.isDisposed()) {
            packageCardData.dispose();
        }
        view.showLoading();
        packageCardData = model.featchPackageCardData(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(packageCardDataBeanBaseResponse -> {
                    if (view == null) return;
                    view.dismissLoading();
                    view.refereshOrLoadeMoreCompelete();
                    PackageCardDataBean data = packageCardDataBeanBaseResponse.getData();
                    ArrayList<PackageCardBean> items = data.getItems();
                    // Page 1 gives false and any other page gives true, so page 2 appends.
                    boolean isLoadMore = 1 == page ? false : true;
                    if (!isLoadMore) view.fillDetailData(data);
                    // Items go to the view only when there is at least one; otherwise only noMore
                    // is called.
                    if (items!=null && items.size()>0) view.fillPackageCardData(isLoadMore, items);
                    else view.noMore();
                }, throwable -> {
                    if (isViewValide()) {
                        view.dismissLoading();
                        view.refereshOrLoadeMoreCompelete();
                        view.requestError(throwable.getMessage());
                    }
                    // The stack trace is printed whether or not a view is still attached.
                    throwable.printStackTrace();
                }, () -> {
                    if (isViewValide()) view.dismissLoading();
                });
    }

    private boolean isViewValide() {
        return view != null;
    }
}
