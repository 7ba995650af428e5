/*
 * Binds the order-confirmation layout into an OrderFragment: price, coupon, address, discount and
 * payment text views. Four clickable views are routed to the fragment's single onClick. The
 * constructor fills the fragment's fields and keeps the clickable views in private fields. unbind
 * nulls the fragment's fields, then removes each stored listener. It is meant for the UI thread,
 * and a second unbind on the same binding throws.
 */
package com.lordenor.qwapp.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private OrderFragment target;

  /**
   * Held only so unbind can detach its listener. The same holds for the three fields below.
   */
  private View selectCouponView;

  private View takeInfoView;

  private View submitView;

  private View titleBackView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, if the id is absent
    // from source. As a result, no bound field is left null after construction.
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.llayout_goods, "field 'goodsLayout'", LinearLayout.class);
    // tv_price and tv_name come from com.solvotra.ha.R, while the other ids come from the app's R
    // class.
    target.priceTv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_price, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_selectCoupon, "field 'mAvailableLayout' and method 'onClick'");
    // layout_selectCoupon is both a typed field, checked as a LinearLayout by castView, and a
    // click source. The uncast view is what receives the listener.
    target.mAvailableLayout = Utils.castView(view, R.id.layout_selectCoupon, "field 'mAvailableLayout'", LinearLayout.class);
    selectCouponView = view;
    // All four listeners call the same target.onClick, so the fragment tells the clicked views
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payLlayout = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'payLlayout'", LinearLayout.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'couponTv'", TextView.class);
    target.couponCountTv = Utils.findRequiredViewAsType(source, R.id.tv_couponCount, "field 'couponCountTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_name, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_takeinfo, "field 'locationV' and method 'onClick'");
    // locationV is stored as a plain View with no type check, unlike mAvailableLayout above.
    target.locationV = view;
    takeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationImg = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'locationImg'", ImageView.class);
    target.discountsTv = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'discountsTv'", TextView.class);
    target.couponPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'couponPriceTv'", TextView.class);
    target.emsPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_ems_price, "field 'emsPriceTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'goodsPriceTv'", TextView.class);
    target.vipPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'vipPriceTv'", TextView.class);
    target.payNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'payNameTv'", TextView.class);
    target.payShortTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_short, "field 'payShortTv'", TextView.class);
    target.payDeductionTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_deduction, "field 'payDeductionTv'", TextView.class);
    target.descriptionPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_description, "field 'descriptionPriceTv'", TextView.class);
    target.sumPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_sumPrice, "field 'sumPriceTv'", TextView.class);
    // tv_submit and tv_titleBar_back have no fragment field. Their listeners are the only binding,
    // and unbind reaches them through submitView and titleBackView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titleBar_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is nulled before the field resets so that a repeated unbind fails the null check
    // instead of running twice.
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsLayout = null;
    target.priceTv = null;
    target.mAvailableLayout = null;
    target.payLlayout = null;
    target.couponTv = null;
    target.couponCountTv = null;
    target.nameTv = null;
    target.addressTv = null;
    target.locationV = null;
    target.locationImg = null;
    target.discountsTv = null;
    target.couponPriceTv = null;
    target.emsPriceTv = null;
    target.goodsPriceTv = null;
    target.vipPriceTv = null;
    target.payNameTv = null;
    target.payShortTv = null;
    target.payDeductionTv = null;
    target.descriptionPriceTv = null;
    target.sumPriceTv = null;

    // Clearing the listeners releases their captured reference to the fragment.
    selectCouponView.setOnClickListener(null);
    selectCouponView = null;
    takeInfoView.setOnClickListener(null);
    takeInfoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
