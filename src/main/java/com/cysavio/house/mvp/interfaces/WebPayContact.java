/*
 * Interfaces for paying from a web page. The presenter takes the page's payment request, the model
 * fetches payment parameters from a URL, and the view returns to the page's rebackurl or shows an
 * error.
 */
package com.cysavio.house.mvp.interfaces;

import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.Data_WaiMai_PayOrder;
import com.cysavio.house.net.pojo.WebPaymentJson;

import io.reactivex.Observable;

/*
*
*   Web支付相关的presenter、model、view接口
*
* */
public interface WebPayContact {

    interface WebPayPresenter {
        void goToPay(WebPaymentJson webPaymentJson);

        void detache();
    }

    interface WebPayModel {
        Observable<BaseResponse<Data_WaiMai_PayOrder>> requestPaymentSetting(String url, String param);
    }

    interface WebPayView {

        /**
         * ImpWebPayPresenter calls this after a payment finishes, after a WeChat success event,
         * and when the server succeeds without returning payment parameters.
         */
        void onReback(String rebackurl);

        // 支付失败，则显示相关的错误信息
        void onPayError(String message);

        //支付的过程中，页面需要做的状态相关的显示，如显示进度条
        void showProgress(boolean isShow);
    }
}
