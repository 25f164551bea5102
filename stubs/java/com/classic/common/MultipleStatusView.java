/*
 * Stand-in for MultipleStatusView (com.classic.common), which no registry here serves: only the
 * members the app calls. The content is the view's child; loading, error and empty are a line of
 * text over it, and a tap on error or empty calls the retry listener.
 */
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private final TextView statusView;
    private OnClickListener retryListener;
    private boolean retryable;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(GONE);
        statusView.setOnClickListener(v -> {
            if (retryable && retryListener != null) {
                retryListener.onClick(v);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        show("加载中…", false);
    }

    public void showError() {
        show("加载失败，点击重试", true);
    }

    public void showEmpty() {
        show("暂无数据，点击重试", true);
    }

    public void showContent() {
        statusView.setVisibility(GONE);
        setContentVisibility(VISIBLE);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    private void show(String text, boolean retryable) {
        this.retryable = retryable;
        statusView.setText(text);
        statusView.setVisibility(VISIBLE);
        setContentVisibility(GONE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusView) {
                child.setVisibility(visibility);
            }
        }
    }
}
