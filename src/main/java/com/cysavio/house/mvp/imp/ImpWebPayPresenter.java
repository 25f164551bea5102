/*
 * Starts payments that a web page asks for. goToPay builds a request body from the payment's
 * "from" kind, asks the model for payment parameters, and hands them to WaiMaiPay. When the
 * payment finishes, it tells the view to go back to rebackurl. The constructor registers on
 * EventBus, so detache must be called to unregister it and cancel the request. rebackurl is shared
 * by the response handler, onFinish and the WeChat success event.
 */
package com.cysavio.house.mvp.imp;

import android.content.Context;

import com.cysavio.house.common.WaiMaiPay;
import com.cysavio.house.mvp.interfaces.WebPayContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.Data_WaiMai_PayOrder;
import com.cysavio.house.net.pojo.RefreshEvent;
import com.cysavio.house.net.pojo.WebPaymentJson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 * 用于实现在Web页面中调用支付
 *
 */
public class ImpWebPayPresenter implements WebPayContact.WebPayPresenter, WaiMaiPay.OnPayListener {

    private WebPayContact.WebPayView webPayView;
    private WebPayContact.WebPayModel webPayModel;
    private WaiMaiPay waiMaiPay;
    private Disposable subscribe;
    /**
     * Set by each goToPay and read later by onFinish and onMessageEvent, so a newer goToPay
     * replaces the return target of an earlier payment that is still pending.
     */
    private String rebackurl;

    public ImpWebPayPresenter(WebPayContact.WebPayView webPayView, Context context) {
        this.webPayView = webPayView;
        waiMaiPay = new WaiMaiPay(context, this);
        webPayModel = new ImpWebPayModel();

        // Paired with unregister in detache; until then the bus keeps a reference to this
        // presenter and keeps calling onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void goToPay(WebPaymentJson webPaymentJson) {
        //获取支付结束后返回跳转的url
        rebackurl = webPaymentJson.getRebackurl();

        // Only one payment request runs at a time; a second tap cancels the first request before
        // it can open a payment.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        // getRequest throws synchronously for an unknown "from" or a JSON error, so those failures
        // are reported here instead of through the observable.
        try {
            subscribe = getRequest(webPaymentJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<Data_WaiMai_PayOrder>>() {
                        @Override
                        public void accept(BaseResponse<Data_WaiMai_PayOrder> response) throws Exception {
                            //0为支付参数请求成功
                            String error = response.getError();
                            Data_WaiMai_PayOrder payOrder = response.getData();
                            String message = response.getMessage();
                            // Success requires the error field to equal Api.SUCCESS_CODE; any
                            // other value shows the server's message to the user.
                            if (Api.SUCCESS_CODE.equals(error)) {
                                if (payOrder != null) {
                                    waiMaiPay.pay(webPaymentJson.getCode(), payOrder);
                                } else {
                                    //返回error=0，但是没有相关的支付参数，直接返回rebackurl
                                    webPayView.onReback(rebackurl);
                                }
                            } else {
                                webPayView.onPayError(message);
                            }
                        }
                    }, e -> webPayView.onPayError(e.getMessage()));
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            webPayView.onPayError(e.getMessage());
        }
    }

    @Subscribe
    public void onMessageEvent(RefreshEvent refreshEvent) {
        // Only the "weixin_pay_success" message triggers a return, and the null check covers
        // events that arrive after detache.
        if (refreshEvent.getmMsg().equals("weixin_pay_success")) {
            if (webPayView != null) {  // 支付成功之后，返回rebackurl
                webPayView.onReback(rebackurl);
            }
        }

    }


    @Override
    public void detache() {
        // Disposing comes before clearing the fields, because the request callbacks use webPayView
        // and waiMaiPay without null checks.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        webPayView = null;
        webPayModel = null;
        waiMaiPay = null;

        EventBus.getDefault().unregister(this);
    }

    private Observable<BaseResponse<Data_WaiMai_PayOrder>> getRequest(WebPaymentJson webPaymentJson) throws JSONException {

        String url = "";
        JSONObject param = new JSONObject();

        // For example, "card" posts code and card_id to API_PAY_CARD. "spread" sends is_use_money,
        // while "order" sends use_money.
        switch (webPaymentJson.getFrom()) {
            case "spread":
                url = Api.API_PAY_CHAJIA;
                param.put("code", webPaymentJson.getCode());
                param.put("order_id", webPaymentJson.getOrder_id());
                param.put("is_use_money", webPaymentJson.getIs_use_money());
                break;
            case "order":
                url = Api.API_PAY_ORDER;
                param.put("code", webPaymentJson.getCode());
                param.put("order_id", webPaymentJson.getOrder_id());
                param.put("use_money", webPaymentJson.getUse_money());
                break;
            case "card":
                url = Api.API_PAY_CARD;
                param.put("code", webPaymentJson.getCode());
                param.put("card_id", webPaymentJson.getCard_id());
                break;
            case "money":
                url = Api.API_PAY_MONEY;
                param.put("code", webPaymentJson.getCode());
                param.put("amount", webPaymentJson.getAmount());
                break;
            default:
                // An unknown kind never reaches the network; goToPay catches this and shows the
                // message through onPayError.
                throw new IllegalArgumentException("参数错误！");
        }

        return webPayModel.requestPaymentSetting(url, param.toString());
    }


    // 支付回调
    @Override
    public void onFinish(boolean success) {
        // Runs whether the payment succeeded or failed, so the page returns to rebackurl in both
        // cases.
        if (webPayView != null) {  // 支付结束之后，返回rebackurl
            webPayView.onReback(rebackurl);
        }
    }
}
