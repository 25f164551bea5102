/*
 * Hooks that postUrl calls at request start, on success with the body, and on failure.
 */
package com.cysavio.house.adapter.listener;

public interface OnRequestSuccessCallback {
    void onSuccess(String url, String body);

    void onBeforeAnimate();

    void onErrorAnimate();
}
