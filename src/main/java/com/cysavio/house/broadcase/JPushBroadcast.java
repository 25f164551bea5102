/*
 * Handles JPush broadcasts. On a registration broadcast it stores the new registration ID in the
 * shared Api field and in Hawk under "registerID", then posts a bind request if a token is
 * present. For every broadcast it then reads a "type" value from the extras JSON. When the action
 * is a notification being opened, it launches MainActivity in a new task. HttpUtils.postUrl later
 * reads the saved ID back and sends it as REGISTER_ID.
 */
package com.cysavio.house.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cysavio.house.MainActivity;
import com.cysavio.house.adapter.listener.OnRequestSuccessCallback;
import com.cysavio.house.common.HttpUtils;
import com.cysavio.house.net.Api;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushBroadcast extends BroadcastReceiver {
    String type = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {//用户注册SDK 的 intent
            Api.REGISTRATION_ID = JPushInterface.getRegistrationID(context);
            Hawk.put("registerID", Api.REGISTRATION_ID);
            // The ID is stored before the bind call so that postUrl, which rereads "registerID"
            // from Hawk, sends the new value.
            RequestRegistrationID(context);
        }
        receivingNotification(context, intent);
    }

    private void RequestRegistrationID(Context context) {
        // With no token the bind request is skipped, but the ID stays in Hawk for later requests.
        if (!TextUtils.isEmpty(Api.token)) {
            HttpUtils.postUrl(context, "client/bind/bind", null, false, new OnRequestSuccessCallback() {
                @Override
                public void onSuccess(String url, String body) {
                    Log.i("================", "" + body.toString());
                }

                @Override
                public void onBeforeAnimate() {

                }

                @Override
                public void onErrorAnimate() {

                }
            });
        }
    }

    private void receivingNotification(Context content, Intent intent) {
        Bundle bundle = intent.getExtras();
        String title = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extrasJson = new JSONObject(extras);
                type = extrasJson.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) { //收到推送到内容，开始处理
            Intent resultIntent = new Intent(content, MainActivity.class);  //此处简单写为打开 APP.
            // A receiver's context is not an activity, so starting an activity from it needs the
            // new-task flag.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            content.startActivity(resultIntent);
        }
    }
}
