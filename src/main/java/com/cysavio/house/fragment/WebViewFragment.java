/*
 * Hosts a WebView that loads the URL from the fragment arguments with a KT-TOKEN cookie taken from
 * Api.token. Through a JavaScript bridge named "android", the page asks for login, payment or a
 * popup menu. Every link navigation goes through webViewJump, which opens the dialer for tel:
 * links and otherwise syncs cookies and loads the URL in the same view. Bridge calls arrive off
 * the UI thread, so they go through a main-looper Handler before they touch views or the payment
 * presenter, and onDestroyView empties that queue. On resume the page reloads only when Api.token
 * differs from the token it was loaded with, for example after a login.
 */
package com.cysavio.house.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cysavio.house.R;
import com.cysavio.house.adapter.WebviewMoreAdapter;
import com.cysavio.house.common.ProgressDialogUtil;
import com.cysavio.house.common.Utils;
import com.cysavio.house.dialog.PhoneDialog;
import com.cysavio.house.dialog.ShareDialog;
import com.cysavio.house.mvp.imp.ImpWebPayPresenter;
import com.cysavio.house.mvp.interfaces.WebPayContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.WebJson;
import com.cysavio.house.net.pojo.WebPaymentJson;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class WebViewFragment extends Fragment implements WebPayContact.WebPayView {
    private static final String PARAMS_URL = "url";
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_web)
    WebView wvWeb;
    Unbinder unbinder;

    private boolean isGoLogin;

    /**
     * Message codes that the bridge sends to the handler below.
     */
    private final int LOGIN = 0x111;
    private final int PAYMENT = 0x122;
    private final int GONE = 0x123;

    private String webUrl;

    /**
     * The last cookie string built or read; both loadUrl and webViewJump overwrite it.
     */
    private String cookieStr;

    /**
     * The token the page was last loaded with; a resume reloads the page only after it changed.
     */
    private String loadedToken;

    private WebPayContact.WebPayPresenter webPayPresenter;

    /**
     * Page messages arrive on the bridge's thread and are handled here, on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN:
                    Utils.GoLogin(getContext());
                    break;
                case PAYMENT:
                    // The payment parameters were parsed on the bridge thread and reach the
                    // presenter here on the main thread. The presenter then answers through
                    // onReback, onPayError and showProgress.
                    webPayPresenter.goToPay((WebPaymentJson) msg.obj);
                    break;
            }
        }
    };

    /**
     * The URL travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static Fragment newInstance(String url) {
        Bundle param = new Bundle();
        param.putString(PARAMS_URL, url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(param);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // If no arguments were given, webUrl stays null and loadUrl only records the token.
            webUrl = (String) args.get(PARAMS_URL);
        }
        View convertView = inflater.inflate(R.layout.fragment_web_view, container, false);
        unbinder = ButterKnife.bind(this, convertView);

        // Settings, cookie policy and clients are in place before the first load. The presenter
        // exists before the bridge can deliver a payment message, and the bridge is registered
        // before loadUrl because interfaces added to a WebView apply from the next page load.
        initWebSetting();
        setAcceptThirdPartyCookies();
        initWebClient();
        webPayPresenter = new ImpWebPayPresenter(this, getContext());
        wvWeb.addJavascriptInterface(new JsBridge(), "android");
        loadUrl();
        return convertView;
    }

    private void loadUrl() {
        // The cookie and loadedToken are recorded even when there is no URL, so onResume compares
        // against the token seen at this point.
        cookieStr = "KT-TOKEN=" + Api.token;
        loadedToken = Api.token;

        if(TextUtils.isEmpty(webUrl)){
            return;
        }

        // The cookie sync runs before loadUrl so the first request for webUrl goes out after the
        // login cookie was written.
        Utils.synCookies(getContext(), webUrl, cookieStr);
        wvWeb.loadUrl(webUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.equals treats two nulls as equal. For example, a page loaded with a null token
        // is reloaded once the user has logged in and Api.token holds a value.
        if (!TextUtils.equals(loadedToken, Api.token)) {
            loadUrl();
        }
    }

    private void initWebSetting() {
        WebSettings webSettings = wvWeb.getSettings();
        // Appends a marker to the default user agent, with no separator, so the page can tell it
        // is running inside this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "com.jhcms.android");
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowFileAccess();
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 5.0以上 需要主动放行第三方cookie
     */
    public final void setAcceptThirdPartyCookies() {
        // Third-party cookie acceptance per WebView exists from API 21; older versions skip the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvWeb, true);
        }
    }

    private void initWebClient() {
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return webViewJump(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewJump(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        wvWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 这里直接设置标题：
                if (null != tvTitle) {
                    tvTitle.setText(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Only pages on the start page's host get the location; other origins are refused.
                callback.invoke(origin, isWebUrlHost(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    /**
     * 处理webview跳转
     */
    private boolean webViewJump(WebView view, String url) {
        // tel: links open the dialer with ACTION_DIAL, which needs no call permission, and are not
        // loaded in the page.
        if(url.startsWith("tel:")){
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        }else {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieStr = cookieManager.getCookie(url);

            // 当网页中的链接使用的是 动态的未登录的 cookie 的时候，动态更换为已登录的cookie
            if (!TextUtils.isEmpty(cookieStr) && cookieStr.startsWith("KT-GUID") && isWebUrlHost(url)) {
                cookieStr = "KT-TOKEN=" + Api.token;
            }
            Utils.synCookies(getContext(), url, cookieStr);

            // 再获取一次，看看是否正确了
            cookieStr = cookieManager.getCookie(url);
            view.loadUrl(url);
        }
        // Always true, because every navigation is either dispatched or loaded explicitly here.
        return true;
    }

    /**
     * Compares only hosts, ignoring case. It returns false when either URL is empty or the given
     * URL has no host, so hosts that differ only in letter case match.
     */
    private boolean isWebUrlHost(String url) {
        if (TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost());
    }

    /**
     * The page's messages: {"type": "login" | "payment" | "more", "params": {…}}.
     */
    private class JsBridge {
        private final Gson gson = new Gson();

        @JavascriptInterface
        public void postMessage(String json) {
            // The JSON is parsed once: the type is read through WebJson, and for payments the
            // "params" member is converted separately into WebPaymentJson.
            JsonObject message = new JsonParser().parse(json).getAsJsonObject();
            WebJson webJson = gson.fromJson(message, WebJson.class);
            if ("login".equals(webJson.getType())) {
                handler.sendEmptyMessage(LOGIN);
            } else if ("payment".equals(webJson.getType())) {
                handler.obtainMessage(PAYMENT, gson.fromJson(message.get("params"), WebPaymentJson.class)).sendToTarget();
            } else if ("more".equals(webJson.getType())) {
                // Building the menu touches views, so it is posted to the main looper like the
                // messages above.
                handler.post(() -> showMore(webJson));
            }
        }
    }

    /**
     * The page's menu under the title: phone, share, search and text items.
     */
    private void showMore(WebJson webJson) {
        // The popup is anchored under the title and is half the screen width. A clicked position
        // is used as an index into webJson.getParams().getItems(), so the adapter must list the
        // items in that order.
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAdapter(new WebviewMoreAdapter(webJson, getContext()));
        popup.setAnchorView(tvTitle);
        popup.setContentWidth(getResources().getDisplayMetrics().widthPixels / 2);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            WebJson item = webJson.getParams().getItems().get(position);
            if ("phone".equals(item.getType())) {
                new PhoneDialog(getContext(), item.getParams().getPhones()).show();
            } else if ("share".equals(item.getType())) {
                new ShareDialog(getContext(), item.getParams().getTitle(), item.getParams().getLink()).show();
            } else if ("search".equals(item.getType()) || "text".equals(item.getType())) {
                // Search and text links go through webViewJump, so they get the same tel: handling
                // and cookie swap as links tapped in the page.
                webViewJump(wvWeb, item.getParams().getLink());
            }
        });
        popup.show();
    }

    @Override
    public void onReback(String rebackurl) {
        wvWeb.loadUrl(rebackurl);
    }

    @Override
    public void onPayError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            ProgressDialogUtil.showProgressDialog(getContext());
        } else {
            ProgressDialogUtil.dismiss(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending LOGIN and PAYMENT messages and posted menus, so none run after the view is
        // gone. The presenter is detached next, and unbinding follows last.
        handler.removeCallbacksAndMessages(null);
        webPayPresenter.detache();
        unbinder.unbind();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        doBack();
    }


    /**
     * Moves back only through the WebView's history; on the first page a press does nothing.
     */
    private void doBack() {
        if (wvWeb.canGoBack()) {
            wvWeb.goBack();
        }
    }
}
