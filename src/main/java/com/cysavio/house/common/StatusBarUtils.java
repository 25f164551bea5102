/*
 * Colours the status bar by adding a plain view, as tall as the status bar, to the top of the
 * window's decor view and filling it with the given colour resource.
 */
package com.cysavio.house.common;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class StatusBarUtils {

    /**
     * 设置状态栏背景色
     *
     * @param activity
     * @param colors
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colors) {
        //设置状态栏颜色
        Window window = activity.getWindow();
        // The decor view is cast to ViewGroup so the view can be added to it; calling this twice
        // adds a second view.
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
        // 新建一个与状态栏高度相同的view
        View mStatusBar = new View(window.getContext());
        //计算statusBar的高度
        int statusBarHeigh = Utils.getStatusBarHeight(window.getContext());
        //设置view的LayoutParams
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeigh);
        // Top gravity keeps the view over the status bar area.
        layoutParams.gravity = Gravity.TOP;
        mStatusBar.setLayoutParams(layoutParams);
        //设置背景颜色
        mStatusBar.setBackgroundColor(activity.getResources().getColor(colors));
        //添加status 到顶层 decorViewGroup
        decorViewGroup.addView(mStatusBar);
    }
}
