/*
 * Tests small app helpers directly: HttpUtils request paths and the order of their callbacks, the
 * TimeCount countdown on a button, and the missing-permission dialog of the address page. Calls
 * records every callback as a string in order, so each test compares the whole sequence at once.
 * Network failure is produced either by removing the active network or by pointing the proxy port
 * at 1.
 */
package com.cysavio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.cysavio.house.activity.SelectAddressActivity;
import com.cysavio.house.adapter.listener.OnRequestSuccessCallback;
import com.cysavio.house.common.HttpUtils;
import com.cysavio.house.common.TimeCount;
import com.cysavio.house.fragment.AddressFragment;
import com.cysavio.house.net.OnRequestSuccess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HelpersTest extends AppTest {

    /** Records the callbacks HttpUtils makes, in order. */
    static class Calls implements OnRequestSuccessCallback, OnRequestSuccess {
        /**
         * Holds the callbacks in the order they arrive. Tests compare the whole list through its
         * toString.
         */
        final List<String> calls = new ArrayList<>();
        String body;
        /**
         * When set, convert stores the body and then throws, so the test sees how HttpUtils
         * handles a failure inside convert.
         */
        final boolean failConvert;

        Calls(boolean failConvert) {
            this.failConvert = failConvert;
        }

        @Override
        public void onSuccess(String url, String body) {
            calls.add("success");
            this.body = body;
        }

        @Override
        public void convert(String body, String url) {
            calls.add("convert " + url);
            this.body = body;
            if (failConvert) {
                throw new IllegalStateException("bad body");
            }
        }

        @Override
        public void onBeforeAnimate() {
            calls.add("before");
        }

        @Override
        public void onErrorAnimate() {
            calls.add("error");
        }

        @Override
        public void onfailure(Exception e) {
            calls.add("failure " + e.getMessage());
        }

        @Override
        public void onAfter() {
            calls.add("after");
        }
    }

    @Test
    public void postUrlWithBaseResponseHandsTheBodyToConvertAndItsFailureOnward() {
        Application app = RuntimeEnvironment.getApplication();
        // The application's setup is run before HttpUtils is used.
        app.onCreate();
        Calls ok = new Calls(false);
        HttpUtils.postUrlWithBaseResponse(app, "client/passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}", false, ok);
        await(() -> ok.calls.contains("after"));
        // On success HttpUtils calls onBeforeAnimate, then convert with the raw body and the url,
        // then onAfter, with no onSuccess in between. The login body carries a token.
        assertEquals("[before, convert client/passport/login, after]", ok.calls.toString());
        assertTrue(ok.body.contains("\"token\""));

        Calls failing = new Calls(true);
        HttpUtils.postUrlWithBaseResponse(app, "client/house/index", "{\"page\":1}", false, failing);
        await(() -> failing.calls.contains("after"));
        // A throwing convert leads to onErrorAnimate and then onfailure with the exception's
        // message. onAfter still runs last.
        assertEquals("[before, convert client/house/index, error, failure bad body, after]", failing.calls.toString());
    }

    @Test
    public void postUrlWithoutNetworkOrWithAFailedRequestToastsAndCallsOnErrorAnimate() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, postUrl calls only onErrorAnimate and toasts 当前无网络. This is
        // asserted without await, so it happens during the call itself.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Calls offline = new Calls(false);
        HttpUtils.postUrl(app, "client/bind/bind", null, false, offline);
        assertEquals("[error]", offline.calls.toString());
        assertEquals("当前无网络", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        String port = System.getProperty("https.proxyPort");
        // Port 1 makes connections fail, and onCreate runs again so the app is set up with that
        // property. The finally block restores the port for the tests that follow.
        System.setProperty("https.proxyPort", "1");
        try {
            app.onCreate();
            Calls failed = new Calls(false);
            HttpUtils.postUrl(app, "client/bind/bind", null, false, failed);
            await(() -> failed.calls.contains("error"));
            // A failed request gives onBeforeAnimate then onErrorAnimate, with no onfailure or
            // onAfter, and toasts 网络异常.
            assertEquals("[before, error]", failed.calls.toString());
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void timeCountCountsTheButtonDownAndReEnablesIt() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        // The countdown runs 3000 ms in 1000 ms steps. After 1100 ms the button is disabled and
        // shows seconds. Three more seconds pass the 3000 ms end, leaving 重新获取 on an enabled
        // button.
        new TimeCount(3000, 1000, button, RuntimeEnvironment.getApplication()).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void missingPermissionDialogOpensTheAppsSettings() {
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        AddressFragment page = null;
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            // Keeps the last AddressFragment among the picker's fragments. The picker is built
            // with no intent and no location set.
            page = fragment instanceof AddressFragment ? (AddressFragment) fragment : page;
        }
        page.showMissingPermissionDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // nextStarted skips permission-request intents, so this reads the settings screen that the
        // positive button opens for this app's package.
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cysavio.house", settings.getDataString());
    }
}
