/*
 * Binds a ShareDialog's RecyclerView and cancel TextView from its window and routes cancel clicks
 * to the dialog's onClick. Unbind clears both fields and removes that click listener, and it may
 * run only once.
 */
package com.cysavio.house.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavio.house.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * Kept so unbind can still reach the cancel view and remove its listener after the target's
     * fields are nulled.
     */
    private View tvCancleView;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
        target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        tvCancleView = view;
        // ButterKnife's debouncing listener ignores repeat clicks that arrive before the main
        // thread re-enables it, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlShare = null;
        target.tvCancle = null;

        // Removing the listener drops the anonymous class's reference to the dialog that the view
        // would otherwise keep.
        tvCancleView.setOnClickListener(null);
        tvCancleView = null;
    }
}
