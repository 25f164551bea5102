/*
 * Connects MineFragment to its inflated layout. The constructor finds each view by id, checks its
 * type and stores it in the matching fragment field. For the fourteen clickable views it also
 * keeps the view here and installs a debouncing listener that forwards to onViewClicked. unbind
 * reverses all of this in one pass: it drops the target, nulls every fragment view field, and
 * removes and forgets every listener. MineFragment obtains this object through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView.
 */
package com.cysavio.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavio.house.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MineFragment target;

  /**
   * Each clickable view is also kept here so unbind can still remove its listener after the
   * fragment's own field has been nulled.
   */
  private View clPersonInfoView;
  private View clBalanceView;
  private View clRedEnvelopeView;
  private View tvFocusOnView;
  private View tvMyAddressView;
  private View tvMessageView;
  private View tvApplyJoinView;
  private View tvEnterprisesView;
  private View tvCustomerServiceView;
  private View btLoginOutView;
  private View ivSettingView;
  private View tvMyPackageCardView;
  private View tvMyOrderView;
  private View tvFriendView;

  /**
   * Meant to run on the main thread. findRequiredView fails with an exception that names the field
   * when the id is missing from the layout, and castView fails when the view has another type. A
   * layout change that drops or retypes one of these ids therefore breaks binding as soon as the
   * layout is inflated, not later.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Views that are only displayed are found and cast in one step and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivDevider1 = Utils.findRequiredViewAsType(source, R.id.iv_devider1, "field 'ivDevider1'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // For a clickable view, the plain View is found first, then cast for the fragment field, and
    // that same View receives the listener. The description names both the field and onViewClicked
    // for the error message.
    view = Utils.findRequiredView(source, R.id.cl_person_info, "field 'clPersonInfo' and method 'onViewClicked'");
    target.clPersonInfo = Utils.castView(view, R.id.cl_person_info, "field 'clPersonInfo'", ConstraintLayout.class);
    clPersonInfoView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. A quick double tap therefore does not run onViewClicked twice, for example sending
    // two logout requests or opening two web pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can switch on its id and read its tag.
        target.onViewClicked(p0);
      }
    });
    target.tvBalanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_balance_amount, "field 'tvBalanceAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_balance, "field 'clBalance' and method 'onViewClicked'");
    target.clBalance = Utils.castView(view, R.id.cl_balance, "field 'clBalance'", ConstraintLayout.class);
    clBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEnvelopeAmount = Utils.findRequiredViewAsType(source, R.id.tv_envelope_amount, "field 'tvEnvelopeAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_red_envelope, "field 'clRedEnvelope' and method 'onViewClicked'");
    target.clRedEnvelope = Utils.castView(view, R.id.cl_red_envelope, "field 'clRedEnvelope'", ConstraintLayout.class);
    clRedEnvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus_on, "field 'tvFocusOn' and method 'onViewClicked'");
    target.tvFocusOn = Utils.castView(view, R.id.tv_focus_on, "field 'tvFocusOn'", TextView.class);
    tvFocusOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_address, "field 'tvMyAddress' and method 'onViewClicked'");
    target.tvMyAddress = Utils.castView(view, R.id.tv_my_address, "field 'tvMyAddress'", TextView.class);
    tvMyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_join, "field 'tvApplyJoin' and method 'onViewClicked'");
    target.tvApplyJoin = Utils.castView(view, R.id.tv_apply_join, "field 'tvApplyJoin'", TextView.class);
    tvApplyJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprises, "field 'tvEnterprises' and method 'onViewClicked'");
    target.tvEnterprises = Utils.castView(view, R.id.tv_enterprises, "field 'tvEnterprises'", TextView.class);
    tvEnterprisesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onViewClicked'");
    target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    tvCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only shows text and gets no listener; the customer-service row is the clickable part, and
    // the call reads this field's text.
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login_out, "field 'btLoginOut' and method 'onViewClicked'");
    target.btLoginOut = Utils.castView(view, R.id.bt_login_out, "field 'btLoginOut'", Button.class);
    btLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_package_card, "field 'tvMyPackageCard' and method 'onViewClicked'");
    target.tvMyPackageCard = Utils.castView(view, R.id.tv_my_package_card, "field 'tvMyPackageCard'", TextView.class);
    tvMyPackageCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "field 'tvMyOrder' and method 'onViewClicked'");
    target.tvMyOrder = Utils.castView(view, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
    tvMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onViewClicked'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so its fields can still be cleared after this.target is set to
    // null; a repeat call finds null and throws.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so any later write from a network
    // callback would fail; the fragment disposes its requests in onDestroyView for that reason.
    target.tvTitle = null;
    target.ivDevider1 = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvAccount = null;
    target.clPersonInfo = null;
    target.tvBalanceAmount = null;
    target.clBalance = null;
    target.tvEnvelopeAmount = null;
    target.clRedEnvelope = null;
    target.tvFocusOn = null;
    target.tvMyAddress = null;
    target.tvMessage = null;
    target.tvApplyJoin = null;
    target.tvEnterprises = null;
    target.tvCustomerService = null;
    target.tvPhoneNumber = null;
    target.btLoginOut = null;
    target.ivSetting = null;
    target.tvMyPackageCard = null;
    target.tvMyOrder = null;
    target.imageView6 = null;
    target.tvFriend = null;

    // Removing each listener stops taps on a still-attached view from reaching onViewClicked and
    // lets the view release the listener, which holds a reference to the fragment.
    clPersonInfoView.setOnClickListener(null);
    clPersonInfoView = null;
    clBalanceView.setOnClickListener(null);
    clBalanceView = null;
    clRedEnvelopeView.setOnClickListener(null);
    clRedEnvelopeView = null;
    tvFocusOnView.setOnClickListener(null);
    tvFocusOnView = null;
    tvMyAddressView.setOnClickListener(null);
    tvMyAddressView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvApplyJoinView.setOnClickListener(null);
    tvApplyJoinView = null;
    tvEnterprisesView.setOnClickListener(null);
    tvEnterprisesView = null;
    tvCustomerServiceView.setOnClickListener(null);
    tvCustomerServiceView = null;
    btLoginOutView.setOnClickListener(null);
    btLoginOutView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvMyPackageCardView.setOnClickListener(null);
    tvMyPackageCardView = null;
    tvMyOrderView.setOnClickListener(null);
    tvMyOrderView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
  }
}
