/*
 * Connects a HomeFragment.HeaderHolder to the views in its header layout. The constructor looks up
 * two ViewPagers and two RecyclerViews by id and assigns them to the holder's fields, and unbind
 * later sets those fields to null. Each lookup is required, so a missing id or a view of the wrong
 * type fails when binding happens.
 */
package com.cysavio.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavio.house.R;

public class HomeFragment$HeaderHolder_ViewBinding implements Unbinder {
  private HomeFragment.HeaderHolder target;

  @UiThread
  public HomeFragment$HeaderHolder_ViewBinding(HomeFragment.HeaderHolder target, View source) {
    this.target = target;

    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.vpCate = Utils.findRequiredViewAsType(source, R.id.vp_cate, "field 'vpCate'", ViewPager.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.HeaderHolder target = this.target;
    // A second unbind call finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBanner = null;
    target.vpCate = null;
    target.rvAd = null;
    target.rvRecommend = null;
  }
}
