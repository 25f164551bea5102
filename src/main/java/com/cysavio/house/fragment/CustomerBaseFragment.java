/*
 * Base for fragments that build their own view in initView() and fill it in initData(). initData
 * runs in onActivityCreated, after the view has been returned and the activity is attached.
 * Visibility hints are mirrored in isVisible and turned into onVisible or onInvisible calls.
 * onVisible runs lazyLoad on every change to visible, not only the first.
 * showMissingPermissionDialog offers a route to the app's settings screen.
 */
package com.cysavio.house.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysavio.house.MyApplication;
import com.cysavio.house.R;
import com.cysavio.house.common.JumpPermissionManagement;

/**
 * Fragment基类
 */

public abstract class CustomerBaseFragment extends Fragment {
    private boolean isCheckPermission = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back after super has stored it, so each call with true, repeated ones
        // included, reaches lazyLoad through onVisible.
        if (getUserVisibleHint()) {

            isVisible = true;

            onVisible();

        } else {

            isVisible = false;

            onInvisible();

        }

    }

    /**
     * 显示的时候调用
     */

    protected void onVisible(){

        lazyLoad();

    }


    /**

     * 隐藏时调用

     */

    protected void onInvisible(){

    }


    /**

     * 延迟加载

     * 子类必须重写此方法

     */

    protected abstract void lazyLoad();


    protected boolean isVisible;


    @Override

    public void onDestroy() {

        super.onDestroy();

    }

    protected void initData() {

    }



    /**
     * 显示指导用户到权限设置界面添加权限的对话框
     */
    public void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String appName = getResources().getString(R.string.app_name);
        builder.setTitle(R.string.notifyTitle);
        // notifyMsg is formatted with three string arguments, and each one receives the app name.
        builder.setMessage(String.format(getString(R.string.notifyMsg), appName, appName, appName));

        // 前往设置界面
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is not cancelable, so only the two buttons close it and the back key does
        // not.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The settings jump uses the application context rather than this fragment's activity.
        isCheckPermission = true;
        JumpPermissionManagement.GoToSetting(MyApplication.getContext());
    }

    protected abstract View initView();
}
