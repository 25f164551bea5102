/*
 * Contract for the package card list screen. The presenter fetches one PackageCardDataBean per
 * page number through the model. The view receives the card items for refresh or load-more, and it
 * also receives the whole data bean through fillDetailData.
 */
package com.cysavio.house.mvp.interfaces;

import android.support.annotation.NonNull;

import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.PackageCardBean;
import com.cysavio.house.net.pojo.PackageCardDataBean;

import io.reactivex.Observable;

import java.util.List;

public interface PackageCardListContact {

    interface PackageCardListPresenter {
        void attach(PackageCardListView view);
        void detach();
        /**
         * The page is the only input, and the model takes the same int to fetch one
         * PackageCardDataBean.
         */
        void featchPackageCardData(int page);
    }

    interface PackageCardListView {
        void showLoading();

        void dismissLoading();

        void requestError(String errorMsg);

        void refereshOrLoadeMoreCompelete();

        void noMore();

        /**
         * isLoadMore tells the view whether to append packageCardBeans or to replace its list.
         */
        void fillPackageCardData(boolean isLoadMore, List<PackageCardBean> packageCardBeans);

        /**
         * Receives the whole response bean, not just its card list, so the view can show data
         * beyond the items.
         */
        void fillDetailData(PackageCardDataBean cardDataBean);

        void showMessage(String msg);

    }

    interface PackageCardListModel {
        /**
         * Annotated to never return null, so a presenter can subscribe to the result directly.
         */
        @NonNull
        Observable<BaseResponse<PackageCardDataBean>> featchPackageCardData(int page);
    }
}
