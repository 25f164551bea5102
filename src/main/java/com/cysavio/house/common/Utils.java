/*
 * Static helpers for screen and package facts, connectivity, lenient number parsing, WebView
 * cookies, intents for login and dialling, and a shared double-click guard. The two methods that
 * start activities add FLAG_ACTIVITY_NEW_TASK, so they also work with a context that is not an
 * activity.
 */
package com.cysavio.house.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.cysavio.house.MyApplication;
import com.cysavio.house.activity.LoginActivity;

public class Utils {
    /**
     * One value is shared by every caller, so a click on one view followed by a click on another
     * within 500 ms still counts as fast.
     */
    private static long lastClickTime;

    /**
     * The platform status bar height in pixels, 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name in the android package; getIdentifier returns 0 when it
        // is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The app's version name, empty if the package cannot be read.
     */
    public static String getVersion() {
        // Uses the stored application context, so it works only after MyApplication.onCreate has
        // run.
        Context context = MyApplication.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stores the cookie for the url so the WebView sends it.
     */
    public static void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookie != null) {
            cookieManager.setCookie(url, cookie);
        }
        // flush writes the cookie store to persistent storage. A null cookie skips setCookie but
        // still turns cookies on and flushes.
        cookieManager.flush();
    }

    public static void GoLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String number) {
        // A null context or an empty number returns without opening the dialler.
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        // ACTION_DIAL only fills in the number in the dialler, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True for a second click within 500 ms of the previous one.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call compares against 0, so it is fast only if the device booted less than 500
        // ms ago. Every call, fast or not, moves lastClickTime.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
