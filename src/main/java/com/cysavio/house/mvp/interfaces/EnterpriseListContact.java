/*
 * Contract for the enterprise list screen. The presenter is attached to a view and loads pages of
 * EnterpriseBean and the category and sort options through the model's observables. It then pushes
 * the results back through the view callbacks for loading, errors, end of data and filling.
 */
package com.cysavio.house.mvp.interfaces;

import android.support.annotation.NonNull;

import com.cysavio.house.net.pojo.BaseItemsData;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.ClassificationAndOrderByData;
import com.cysavio.house.net.pojo.EnterpriseBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface EnterpriseListContact {

    /**
     * attach must come before the fetch methods, because results are delivered to the attached
     * view.
     */
    interface EnterpriseListPresenter {
        void attach(EnterpriseListView view);
        void detach();
        void featchEnterpriseData(@NonNull HashMap<String, String> params);

        void featchCatesAndOrderBy();
    }

    interface EnterpriseListView {
        void showLoading();

        void dismissLoading();

        void requestError(String errorMsg);

        void refereshOrLoadeMoreCompelete();

        void noMore();

        /**
         * isLoadMore tells the view whether to append enterpriseBeans or to replace its list.
         */
        void fillEnterpriseData(boolean isLoadMore, List<EnterpriseBean> enterpriseBeans);

        void showMessage(String msg);

        void fillCatesAndOrderBy(ClassificationAndOrderByData classificationAndOrderByData);
    }

    interface EnterpriseListModel {
        /**
         * Both model methods are annotated to never return null, so a presenter can chain
         * schedulers on the result directly.
         */
        @NonNull
        Observable<BaseResponse<BaseItemsData<EnterpriseBean>>> featchEnterpriseData(@NonNull HashMap<String, String> params);
        @NonNull
        Observable<BaseResponse<ClassificationAndOrderByData>> featchCatesAndOrderBy();
    }
}
