/*
 * Sets up the app once at start-up. It keeps the application context for static access and records
 * the platform User-Agent. It then sets up toasts, Hawk storage, the OkGo HTTP client with
 * 15-second timeouts, and JPush. Last, it reads the saved login. Hawk must be built before that
 * read, so the order is needed. A stored login restores Api.token only when its token is not
 * empty.
 */
package com.cysavio.house;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cysavio.house.common.ToastUtil;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.LoginBean;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    private static Context context;
    /**
     * User-Agent sent by HttpUtils with every OkGo request.
     */
    public static String useAgent = "";

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        String agent = System.getProperty("http.agent");
        // The http.agent property may be unset, and the empty fallback keeps useAgent from ever
        // being null.
        useAgent = TextUtils.isEmpty(agent) ? "" : agent;
        ToastUtil.init(this);
        Hawk.init(this).build();
        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build());
        JPushInterface.init(this);
        // A login saved by LoginActivity signs the next start in; MineFragment removes it on logout.
        LoginBean loginBean = Hawk.get(Api.KEY_LOGIN_DATA);
        if (loginBean != null && !TextUtils.isEmpty(loginBean.getToken())) {
            Api.token = loginBean.getToken();
        }
    }
}
