/*
 * Signs in with the typed mobile and password. The request runs on the IO scheduler and its answer
 * is handled on the main thread. A success code with data puts the token in Api.token, saves the
 * whole LoginBean in Hawk and closes the screen. Any other answer shows the server message, and a
 * failed request shows the error message, both as a toast.
 */
package com.cysavio.house.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.cysavio.house.R;
import com.cysavio.house.common.ToastUtil;
import com.cysavio.house.mvp.imp.ImpLoginModel;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.LoginBean;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Mobile and password sign-in. On success the token is kept in Api and the login is saved for the
 * next start.
 */
public class LoginActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText etMobile;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The mobile is trimmed, but the password is sent exactly as typed, so leading or trailing
        // spaces are part of it.
        String mobile = etMobile.getText().toString().trim();
        String passwd = etPassword.getText().toString();
        // Each request's Disposable is added to disposables, which onDestroy disposes, so an
        // answer that arrives after the screen is gone is not delivered.
        disposables.add(new ImpLoginModel().login(null, mobile, passwd, Api.REGISTRATION_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoginBean loginBean = response.getData();
                    // Calling equals on SUCCESS_CODE, not on the error field, means a null error
                    // counts as a failure instead of throwing.
                    if (Api.SUCCESS_CODE.equals(response.getError()) && loginBean != null) {
                        Api.token = loginBean.getToken();
                        Hawk.put(Api.KEY_LOGIN_DATA, loginBean);
                        finish();
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> ToastUtil.show(throwable.getMessage())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
