/*
 * Model contract for logging in, logging out and fetching the current user's profile, each
 * returned as an Observable of BaseResponse.
 */
package com.cysavio.house.mvp.interfaces;

import android.support.annotation.Nullable;

import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.LoginBean;
import com.cysavio.house.net.pojo.MineInfoBean;

import io.reactivex.Observable;

/*
 *
 *    登录、退出登录及获取个人信息
 *
 */
public interface LoginContact {

    interface LoginModel {
        /**
         * All four arguments are nullable, so a caller passes only the login values it has, such
         * as a WeChat openid or a mobile and password.
         */
        Observable<BaseResponse<LoginBean>> login(@Nullable String wxOpenid, @Nullable String mobile, @Nullable String passwd, @Nullable String registerId);

        Observable<BaseResponse<String>> loginOut();
        Observable<BaseResponse<MineInfoBean>> getMineInfo();
    }
}
