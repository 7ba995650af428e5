/*
 * Binds OrderResultFragment's price and pay-way text views from a root view. Clicks on four of
 * them (submitTv, zhifubaoTv, weixinTv and yinlianTv) go to the single target.onClick, which must
 * tell them apart by view id. The constructor runs on the UI thread and must finish before the
 * fragment reads those fields. unbind clears the fields, then detaches and drops each of the four
 * click views, and may run only once.
 */
package com.lordenor.qwapp.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lordenor.qwapp.R;

public class OrderResultFragment_ViewBinding implements Unbinder {
  private OrderResultFragment target;

  /**
   * One field per clickable view, kept so unbind can remove its listener.
   */
  private View submitView;

  private View zhifubaoView;

  private View weixinView;

  private View yinlianView;

  @UiThread
  public OrderResultFragment_ViewBinding(final OrderResultFragment target, View source) {
    this.target = target;

    View view;
    // priceTv and payWaysTv get no listener, so they have no saved view field.
    target.priceTv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_price, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onClick'");
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhifubao, "field 'zhifubaoTv' and method 'onClick'");
    target.zhifubaoTv = Utils.castView(view, R.id.tv_zhifubao, "field 'zhifubaoTv'", TextView.class);
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payWaysTv = Utils.findRequiredViewAsType(source, R.id.tv_payWays, "field 'payWaysTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'weixinTv' and method 'onClick'");
    target.weixinTv = Utils.castView(view, R.id.tv_weixin, "field 'weixinTv'", TextView.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // yinlianTv is bound to the tv_yinhangka id.
    view = Utils.findRequiredView(source, R.id.tv_yinhangka, "field 'yinlianTv' and method 'onClick'");
    target.yinlianTv = Utils.castView(view, R.id.tv_yinhangka, "field 'yinlianTv'", TextView.class);
    yinlianView = view;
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
    OrderResultFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTv = null;
    target.submitTv = null;
    target.zhifubaoTv = null;
    target.payWaysTv = null;
    target.weixinTv = null;
    target.yinlianTv = null;

    submitView.setOnClickListener(null);
    submitView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    yinlianView.setOnClickListener(null);
    yinlianView = null;
  }
}
