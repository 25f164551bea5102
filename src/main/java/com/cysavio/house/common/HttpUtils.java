/*
 * Sends API calls as form POSTs to one endpoint through OkGo. The API parameter names the
 * operation, and client state read from static Api fields (version, city, coordinates, token) is
 * attached along with a data string. The two variants report back differently. postUrl checks
 * connectivity first and hands the raw body to an OnRequestSuccessCallback.
 * postUrlWithBaseResponse skips that check and passes the body to OnRequestSuccess.convert,
 * routing failures to onErrorAnimate, onfailure and onAfter. Both can optionally show a progress
 * dialog while the request runs.
 */
package com.cysavio.house.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cysavio.house.MyApplication;
import com.cysavio.house.R;
import com.cysavio.house.adapter.listener.OnRequestSuccessCallback;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.OnRequestSuccess;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

public class HttpUtils {

    public static final String TAG = "HttpUtils";

    /**
     * isShow controls the progress dialog. The callback's onErrorAnimate runs both on a network
     * error and when there is no connection, so callers can reset their loading state in one
     * place.
     */
    public static void postUrl(final Context context, String url, String data, final boolean isShow, final OnRequestSuccessCallback onRequestSuccessCallback) {

        if (Utils.isHasNet(context)) {
            HttpHeaders headersCommon = new HttpHeaders();
            // Api.CLIENT_VER and Api.REGISTRATION_ID are refreshed in shared static state on each
            // call; the latter comes from the ID JPushBroadcast stored under "registerID".
            Api.CLIENT_VER = Utils.getVersion();
            Api.REGISTRATION_ID = Hawk.get("registerID");
            headersCommon.put("User-Agent", MyApplication.useAgent);
            OkGo.<String>post("https://service.example/api.php")
                    .tag(context)
                    .params("API", url)
                    .params("CLIENT_API", "client")
                    .params("CLIENT_OS", "ANDROID")
                    .params("CLIENT_VER", Api.CLIENT_VER)
                    .params("CITY_ID", Api.CITY_ID)
                    .params("REGISTER_ID", TextUtils.isEmpty(Api.REGISTRATION_ID) ? "" : Api.REGISTRATION_ID)
                    .params("LAT", Api.lat)
                    .params("LNG", Api.lng)
                    .params("TOKEN", Api.token)
                    .params("data", data == null ? "" : data)
                    .headers(headersCommon)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // onFinish also dismisses the dialog; dismissing it here as well hides
                            // it before the callback's own work runs.
                            if (isShow)
                                ProgressDialogUtil.dismiss(context);
                            onRequestSuccessCallback.onSuccess(url, response.body());
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            if (isShow)
                                ProgressDialogUtil.showProgressDialog(context);
                            // onBeforeAnimate runs once the request starts, after the dialog has
                            // been shown.
                            onRequestSuccessCallback.onBeforeAnimate();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isShow)
                                ProgressDialogUtil.dismiss(context);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Throwable throwable = response.getException();
                            // Only a non-empty exception message is logged; the user still gets a
                            // toast and the callback's error hook still runs.
                            if (!TextUtils.isEmpty(throwable.getMessage()))
                                Log.d(TAG, throwable.getMessage().toString());
                            ToastUtil.show(context.getString(R.string.网络异常));
                            onRequestSuccessCallback.onErrorAnimate();
                            if (isShow)
                                ProgressDialogUtil.dismiss(context);
                        }
                    });
        } else {
            // With no connection no request is sent; the error hook and a no-network toast take
            // its place, and onStart and onSuccess never fire.
            onRequestSuccessCallback.onErrorAnimate();
            ToastUtil.show(context.getString(R.string.当前无网络));
        }
    }

    //带去掉Base response
    public static void postUrlWithBaseResponse(final Context context, final String url, String data, final boolean
            isShow, final OnRequestSuccess onRequestSuccess) {

        // Unlike postUrl, this skips the connectivity check, neither rereads nor sends the
        // registration ID, and adds an empty LANG parameter.
        HttpHeaders headersCommon = new HttpHeaders();
        Api.CLIENT_VER = Utils.getVersion();
        headersCommon.put("User-Agent", MyApplication.useAgent);
        OkGo.<String>post("https://service.example/api.php")
                .tag(context)
                .params("API", url)
                .params("CLIENT_API", "client")
                .params("CLIENT_OS", "ANDROID")
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("LAT", Api.lat)
                .params("LNG", Api.lng)
                .params("TOKEN", Api.token)
                .params("LANG", "")
                .params("data", data == null ? "" : data)
                .headers(headersCommon)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Exceptions from showing the dialog or from the caller's hook are caught
                        // and printed rather than escaping onStart.
                        try {
                            if (isShow)
                                ProgressDialogUtil.showProgressDialog(context);
                            onRequestSuccess.onBeforeAnimate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any exception thrown by convert is treated as a failure: onErrorAnimate
                        // runs first, then onfailure receives the exception.
                        try {
                            onRequestSuccess.convert(response.body(), url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!TextUtils.isEmpty(e.getMessage()))
                                Log.e(TAG, e.getMessage().toString());
                            onRequestSuccess.onErrorAnimate();
                            onRequestSuccess.onfailure(e);
                        }
                    }

                    //请求失败，请求异常
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Throwable throwable = response.getException();
                        if (!TextUtils.isEmpty(throwable.getMessage()))
                            Log.e(TAG, throwable.getMessage().toString());
                        // Transport errors call only onErrorAnimate, not onfailure, and show no
                        // toast, unlike in postUrl.
                        onRequestSuccess.onErrorAnimate();
                    }

                    //请求完成，无论成功或失败都会调用
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the dialog is closed and
                        // onAfter is called either way; this is the only place this variant
                        // dismisses the dialog.
                        if (isShow)
                            ProgressDialogUtil.dismiss(context);
                        onRequestSuccess.onAfter();
                    }
                });
    }
}
