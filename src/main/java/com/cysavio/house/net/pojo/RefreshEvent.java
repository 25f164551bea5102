package com.cysavio.house.net.pojo;

/**
 * An EventBus message, such as "weixin_pay_success".
 */
public class RefreshEvent {
    private final String mMsg;

    public RefreshEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
