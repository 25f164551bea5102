package com.cysavio.house.net;

/**
 * Callbacks of HttpUtils.postUrlWithBaseResponse; convert receives the body and the API name.
 */
public interface OnRequestSuccess extends JsonConvert<String> {
    void onBeforeAnimate();

    void onErrorAnimate();

    void onfailure(Exception e);

    void onAfter();
}
