/*
 * Connects PackageCardFragment's annotated fields to views found by ID under the given root view
 * and sends tv_exchange clicks to the fragment's onClick through a debouncing listener. unbind
 * nulls every bound field and removes the click listener. It may run only once, because a second
 * call finds no target and throws IllegalStateException.
 */
package com.cysavio.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.cysavio.house.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PackageCardFragment_ViewBinding implements Unbinder {
  private PackageCardFragment target;

  /**
   * Holds the clickable view so that unbind can remove its listener after the fragment's field has
   * been cleared.
   */
  private View view2131231069;

  @UiThread
  public PackageCardFragment_ViewBinding(final PackageCardFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string names both the field and the method that depend on this view, for the
    // error raised when the required view is missing.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onClick'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    view2131231069 = view;
    // The debouncing listener ignores further clicks that arrive in quick succession before
    // passing the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.msvStatusView = Utils.findRequiredViewAsType(source, R.id.msv_status_view, "field 'msvStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageCardFragment target = this.target;
    // The target is cleared first, so this guard catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvExchange = null;
    target.flTitle = null;
    target.rvList = null;
    target.srlRefresh = null;
    target.msvStatusView = null;

    view2131231069.setOnClickListener(null);
    view2131231069 = null;
  }
}
