package com.cysavio.house.common;

import android.content.Context;

import com.cysavio.house.net.pojo.Data_WaiMai_PayOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a payment order to the payment app named by its code. Only WeChat ("wxpay") is known; a
 * request that cannot be sent, or another code, finishes unpaid at once.
 */
public class WaiMaiPay {
    private final Context context;
    private final OnPayListener listener;

    public interface OnPayListener {
        void onFinish(boolean success);
    }

    public WaiMaiPay(Context context, OnPayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void pay(String code, Data_WaiMai_PayOrder order) {
        if (!"wxpay".equals(code) || !sendWeChatPay(order)) {
            listener.onFinish(false);
        }
    }

    /**
     * The result of a sent request comes back later as a RefreshEvent.
     */
    private boolean sendWeChatPay(Data_WaiMai_PayOrder order) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, order.appid);
            api.registerApp(order.appid);
            PayReq req = new PayReq();
            req.appId = order.appid;
            req.partnerId = order.partnerid;
            req.prepayId = order.prepayid;
            req.packageValue = order.wxpackage;
            req.nonceStr = order.noncestr;
            req.timeStamp = order.timestamp;
            req.sign = order.sign;
            return api.isWXAppInstalled() && api.sendReq(req);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
