/*
 * Countdown for a verification-code button: while it ticks, the button shows the whole seconds
 * left and is disabled, and when it ends the button gets a retry label and is enabled again.
 */
package com.cysavio.house.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码倒计时
 */

public class TimeCount extends CountDownTimer {
    Button getValidate;
    Context context;

    public TimeCount(long millisInFuture, long countDownInterval, Button getValidate, Context context) {
        super(millisInFuture, countDownInterval);
        this.getValidate = getValidate;
        this.context = context;
    }

    @Override
    public void onFinish() {
        getValidate.setText("重新获取");
        getValidate.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59500 ms left shows as 59秒.
        getValidate.setText(millisUntilFinished / 1000 + "秒");
        getValidate.setEnabled(false);
    }
}
