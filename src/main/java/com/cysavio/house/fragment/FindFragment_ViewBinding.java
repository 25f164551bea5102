/*
 * Binds FindFragment's views from the root view into the fragment's fields and wires clicks on the
 * two toolbar labels to onViewClicked. The constructor must run before the fragment uses those
 * fields. unbind reverses it by nulling the fields and removing the click listeners, and works
 * only once.
 */
package com.cysavio.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.cysavio.house.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * The label views are kept here so unbind can clear their listeners after the fragment's fields
   * are nulled.
   */
  private View tvClassificationView;
  private View tvSortView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted field description if the id is missing from the
    // layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_classification, "field 'tvClassification' and method 'onViewClicked'");
    target.tvClassification = Utils.castView(view, R.id.tv_classification, "field 'tvClassification'", TextView.class);
    tvClassificationView = view;
    // The debounced listener drops a click that arrives right after another, so one tap cannot
    // open a popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'llTool'", LinearLayout.class);
    target.rvServicePerson = Utils.findRequiredViewAsType(source, R.id.rv_service_person, "field 'rvServicePerson'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.msvStatusView = Utils.findRequiredViewAsType(source, R.id.msv_status_view, "field 'msvStatusView'", MultipleStatusView.class);
    target.vGrayBg = Utils.findRequiredView(source, R.id.v_gray_bg, "field 'vGrayBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvClassification = null;
    target.tvSort = null;
    target.llTool = null;
    target.rvServicePerson = null;
    target.srlRefresh = null;
    target.msvStatusView = null;
    target.vGrayBg = null;

    // The listeners are removed through the saved views, because the fragment's fields are already
    // null.
    tvClassificationView.setOnClickListener(null);
    tvClassificationView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
  }
}
