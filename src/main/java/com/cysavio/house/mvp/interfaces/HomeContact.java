/*
 * Contract for the home screen. The presenter loads one page of HomeBean through HomeModel and
 * reports the data, the end of the request and errors to the view.
 */
package com.cysavio.house.mvp.interfaces;

import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.HomeBean;

import io.reactivex.Observable;

public interface HomeContact {
    interface HomePresenter {
        /**
         * Returns the presenter, so attaching can be chained with the first getHomeData call.
         */
        HomePresenter attach(HomeView view);

        void detach();

        /**
         * page is an int here and in HomeModel.fetchHomeData, so both must change together.
         */
        void getHomeData(int page);
    }

    interface HomeView {
        void onFillHomeData(int currentPage, HomeBean homeBean);

        void onRequestFinish();

        void onRequestError(String msg);

        void showToast(String msg);

        /**
         * One method both shows and hides the loading state, using the boolean.
         */
        void showLoadingStatus(boolean isShowLoading);
    }

    interface HomeModel {
        Observable<BaseResponse<HomeBean>> fetchHomeData(int page);
    }
}
