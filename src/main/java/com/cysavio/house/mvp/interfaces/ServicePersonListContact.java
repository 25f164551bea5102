/*
 * Contract used by ImpServicePersonListPresenter. The presenter is attached to a view and fetches
 * pages of ServicePersonBean from request params, along with the category and sort options. The
 * model returns observables, and the presenter drives the view's loading, error, end-of-data and
 * fill callbacks.
 */
package com.cysavio.house.mvp.interfaces;

import android.support.annotation.NonNull;

import com.cysavio.house.net.pojo.BaseItemsData;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.ClassificationAndOrderByData;
import com.cysavio.house.net.pojo.ServicePersonBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ServicePersonListContact {

    interface ServicePersonListPresenter {
        void attach(ServicePersonListView view);
        void detach();
        /**
         * ImpServicePersonListPresenter drops the result unless params contain "page", and it
         * treats "1" as a refresh.
         */
        void featchServicePersonData(@NonNull HashMap<String, String> params);

        void featchCatesAndOrderBy();
    }

    interface ServicePersonListView {
        void showLoading();

        void dismissLoading();

        void requestError(String errorMsg);

        /**
         * Called after both success and failure of a page fetch, so the refresh or load-more
         * indicator always stops.
         */
        void refereshOrLoadeMoreCompelete();

        /**
         * Called when a returned page is null or empty.
         */
        void noMore();

        /**
         * isLoadMore is false for page "1", where the list is replaced, and true for later pages,
         * where the items are appended.
         */
        void fillServicePersonData(boolean isLoadMore, List<ServicePersonBean> servicePersonBeans);

        void showMessage(String msg);

        void fillCatesAndOrderBy(ClassificationAndOrderByData classificationAndOrderByData);

    }

    interface ServicePersonListModel {
        @NonNull
        Observable<BaseResponse<BaseItemsData<ServicePersonBean>>> featchServicePersonData(@NonNull HashMap<String, String> params);

        @NonNull
        Observable<BaseResponse<ClassificationAndOrderByData>> featchCatesAndOrderBy();
    }
}
