/*
 * Checks WebViewActivity and the JSON messages its page sends through the JavaScript object
 * registered as "android". The activity loads its URL extra with a KT-TOKEN cookie, shows the page
 * title, keeps http links inside the view, dials tel: links, allows geolocation only for its own
 * host, and goes back through the page history. Messages of type payment, more and login are sent
 * through post, which calls the bridge's postMessage just as the page script would. Payments load
 * the message's rebackurl on success and toast the server's message on failure; more opens a list
 * menu of search, phone, share and text items.
 */
package com.cysavio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavio.house.activity.LoginActivity;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.mvp.imp.ImpLoginModel;
import com.cysavio.house.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

public class WebTest extends AppTest {
    /**
     * A card page used as the start URL in each test.
     */
    private static final String PAGE = "http://service.example/house/index.html#/card?card_id=1";

    /**
     * Returns the controller so that a test can drive the activity's lifecycle.
     */
    private static ActivityController<WebViewActivity> start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.URL, url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static WebViewActivity open(String url) {
        return start(url).get();
    }

    /** What the page's script does: window.android.postMessage(json). */
    private static void post(WebViewActivity activity, String json) throws Exception {
        // This is the object the activity registered under the name "android".
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.wv_web)).getJavascriptInterface("android");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the method be called even when the bridge class is not public.
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, json);
        await(() -> true);
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_web));
    }

    private static void signIn() {
        // Gets a real token through the login model, as in PushTest, so payment requests are made
        // while signed in.
        Api.token = new ImpLoginModel().login(null, "13800000001", "123456", "").blockingFirst().getData().getToken();
    }

    /**
     * Builds a payment message from its source, its pay code and one field that depends on the
     * kind. For example, payment("money", "wxpay", "amount", "50") carries amount 50 and a
     * rebackurl ending in "paid?from=money".
     */
    private static String payment(String from, String code, String field, String value) {
        return "{\"type\":\"payment\",\"params\":{\"from\":\"" + from + "\",\"code\":\"" + code + "\",\"" + field + "\":\""
                + value + "\",\"rebackurl\":\"http://service.example/house/index.html#/paid?from=" + from + "\"}}";
    }

    @Test
    public void pageLoadsWithTheTokenCookieTakesItsTitleGoesBackAndDials() {
        // The token is set before start so the first load sends it as the KT-TOKEN cookie.
        Api.token = "abc";
        ActivityController<WebViewActivity> controller = start(PAGE);
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_web);
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("KT-TOKEN=abc"));
        // The shadow's history is filled in by hand so that going back has an entry to return to.
        web(activity).pushEntryToHistory(PAGE);

        web(activity).getWebChromeClient().onReceivedTitle(webView, "计次卡");
        assertEquals("计次卡", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Links on the same host and on another host are both loaded inside the view.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "http://service.example/house/index.html#/other");
        assertEquals("http://service.example/house/index.html#/other", web(activity).getLastLoadedUrl());
        web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "http://maps.other.example/route?to=1");
        assertEquals("http://maps.other.example/route?to=1", web(activity).getLastLoadedUrl());
        // A full stop and restart does not reload the start page, because the token has not
        // changed.
        controller.pause().stop().restart().start().resume();
        assertEquals("http://maps.other.example/route?to=1", web(activity).getLastLoadedUrl());
        boolean[] allowed = new boolean[2];
        // Geolocation is allowed for the page's own origin and refused for the other one.
        web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://service.example/", (origin, allow, retain) -> allowed[0] = allow);
        web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://maps.other.example/", (origin, allow, retain) -> allowed[1] = allow);
        assertTrue(allowed[0]);
        assertFalse(allowed[1]);
        web(activity).pushEntryToHistory(web(activity).getLastLoadedUrl());
        // The back icon goes back one entry, from the other-host link to PAGE.
        click(activity.findViewById(R.id.back_iv));
        assertEquals(PAGE, webView.getUrl());

        // A tel: link is not loaded; it starts ACTION_DIAL with the same number.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4000000000");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // After the token changes, a pause and resume reloads PAGE with the new cookie, unlike the
        // earlier restart with the same token.
        Api.token = "def";
        controller.pause().resume();
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("KT-TOKEN=def"));
    }

    @Test
    public void paymentsPostTheirApiAndReturnToTheRebackUrl() throws Exception {
        signIn();
        WebViewActivity activity = open(PAGE);
        // Two payments succeed and load their rebackurl. A card paid from the balance fails with
        // "余额不足", and an unknown order fails with "订单不存在". Failures load nothing, so the last URL
        // still ends in "paid?from=spread".
        post(activity, payment("money", "wxpay", "amount", "50"));
        await(() -> web(activity).getLastLoadedUrl().endsWith("paid?from=money"));
        post(activity, payment("spread", "money", "order_id", "1001"));
        await(() -> web(activity).getLastLoadedUrl().endsWith("paid?from=spread"));
        post(activity, payment("card", "money", "card_id", "1"));
        await(() -> ShadowToast.showedToast("余额不足"));
        post(activity, payment("order", "wxpay", "order_id", "9999"));
        await(() -> ShadowToast.showedToast("订单不存在"));
        assertTrue(web(activity).getLastLoadedUrl().endsWith("paid?from=spread"));
    }

    @Test
    public void moreMenuDialsSharesAndLoadsLinksAndLoginOpensLogin() throws Exception {
        WebViewActivity activity = open(PAGE);
        // Registers one app that handles ACTION_SEND for text/plain, so the share dialog lists
        // "Chat".
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.chat";
        app.activityInfo.name = "com.example.chat.ShareActivity";
        app.nonLocalizedLabel = "Chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        // The menu items follow the order of this array: search, phone, share, text.
        String more = "{\"type\":\"more\",\"params\":{\"items\":["
                + "{\"type\":\"search\",\"params\":{\"link\":\"http://service.example/house/index.html#/search\"}},"
                + "{\"type\":\"phone\",\"params\":{\"phones\":[\"4000000000\",\"055162000000\"]}},"
                + "{\"type\":\"share\",\"params\":{\"title\":\"保洁卡\",\"link\":\"" + PAGE + "\"}},"
                + "{\"type\":\"text\",\"params\":{\"title\":\"规则\",\"link\":\"http://service.example/house/index.html#/rule\"}}]}}";

        post(activity, more);
        ListPopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertEquals(4, menu.getListView().getAdapter().getCount());
        // A text item's row shows its params.title.
        assertEquals("规则", ((TextView) menu.getListView().getAdapter().getView(3, null, null).findViewById(R.id.textview)).getText().toString());
        // The phone item opens a dialog that lists each number, and clicking the second one dials
        // it.
        menu.performItemClick(1);
        Dialog phones = ShadowDialog.getLatestDialog();
        ListView numbers = phones.findViewById(R.id.Listview);
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(null, 1, 1);
        assertEquals("tel:055162000000", nextStarted().getDataString());

        post(activity, more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(2);
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView apps = share.findViewById(R.id.rl_share);
        // Choosing the app sends the title and the link joined by a space to that app's component,
        // and the dialog closes.
        click(rowWithText(apps, "Chat"));
        Intent sent = nextStarted();
        assertEquals("com.example.chat.ShareActivity", sent.getComponent().getClassName());
        assertEquals("保洁卡 " + PAGE, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(share.isShowing());

        post(activity, more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(2);
        // Cancel closes the share dialog without sending anything.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        post(activity, more);
        // The text and search items load their link in the web view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(3);
        assertEquals("http://service.example/house/index.html#/rule", web(activity).getLastLoadedUrl());
        post(activity, more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals("http://service.example/house/index.html#/search", web(activity).getLastLoadedUrl());

        // A login message starts LoginActivity.
        post(activity, "{\"type\":\"login\",\"params\":{}}");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
