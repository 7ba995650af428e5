/*
 * Binds an order-detail layout into an OrderDetailFragment and sends clicks on six views to its
 * single onClick method. The constructor looks up every view in the inflated source and writes
 * most of them into the fragment's fields. It keeps the six clickable views in private fields of
 * its own. unbind later uses those to remove the listeners, and it also nulls the fragment's
 * fields. The constructor is marked to run on the UI thread after the layout exists, and unbind
 * works only once per binding.
 */
package com.lordenor.qwapp.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private OrderDetailFragment target;

  /**
   * Clickable views are held here only so unbind can remove their listeners. tv_delete and
   * tv_titleBar_right get no fragment field, so deleteView and rightView are the only references
   * this class keeps to them.
   */
  private View wuliuView;

  private View payView;

  private View commentView;

  private View invoiceView;

  private View deleteView;

  private View rightView;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the given field and method text, if
    // the id is not found under source. A layout missing any of these views therefore fails here
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_query_wuliu, "field 'bottomWuliuLayout' and method 'onClick'");
    target.bottomWuliuLayout = view;
    wuliuView = view;
    // Every listener forwards to the same target.onClick, so the fragment has to tell the clicked
    // views apart by id. The debouncing listener ignores further clicks until a runnable posted on
    // the view re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'payTv' and method 'onClick'");
    target.payTv = view;
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_name is resolved through com.solvotra.ha.R rather than the app's R, as tv_price and
    // tv_message are below. The search still runs inside the same source view.
    target.nameTv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_name, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    target.stateMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_status_message, "field 'stateMessageTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.tv_orderID, "field 'orderNumTv'", TextView.class);
    target.payWaysTv = Utils.findRequiredViewAsType(source, R.id.tv_payWays, "field 'payWaysTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_price, "field 'priceTv'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'goodsLayout'", LinearLayout.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    target.contentView = Utils.findRequiredView(source, R.id.layout_content, "field 'contentView'");
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'commentTv' and method 'onClick'");
    // castView throws IllegalStateException if the found view is not a TextView. The uncast view
    // is the one that gets the listener and is kept for unbind.
    target.commentTv = Utils.castView(view, R.id.tv_comment, "field 'commentTv'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payV = Utils.findRequiredView(source, R.id.layout_pay, "field 'payV'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.logisticsLayout = Utils.findRequiredView(source, R.id.llayout_logistics, "field 'logisticsLayout'");
    target.logisticsMessageTv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_message, "field 'logisticsMessageTv'", TextView.class);
    target.logisticsDateTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_date, "field 'logisticsDateTv'", TextView.class);
    target.buywayTv = Utils.findRequiredViewAsType(source, R.id.tv_buyway, "field 'buywayTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titleBar_title, "field 'titleTv'", TextView.class);
    target.expImg = Utils.findRequiredViewAsType(source, R.id.iv_exp, "field 'expImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'invoiceTv' and method 'onClick'");
    target.invoiceTv = Utils.castView(view, R.id.tv_invoice, "field 'invoiceTv'", TextView.class);
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click and is stored in no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titleBar_right, "method 'onClick'");
    rightView = view;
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
    // Copying target to a local lets this.target be cleared first. A repeated unbind then hits the
    // null check and throws instead of touching released views.
    OrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomWuliuLayout = null;
    target.payTv = null;
    target.nameTv = null;
    target.addressTv = null;
    target.stateMessageTv = null;
    target.orderNumTv = null;
    target.payWaysTv = null;
    target.priceTv = null;
    target.goodsLayout = null;
    target.dateTv = null;
    target.contentView = null;
    target.phoneTv = null;
    target.commentTv = null;
    target.payV = null;
    target.listView = null;
    target.logisticsLayout = null;
    target.logisticsMessageTv = null;
    target.logisticsDateTv = null;
    target.buywayTv = null;
    target.titleTv = null;
    target.expImg = null;
    target.invoiceTv = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer hold it after unbinding.
    wuliuView.setOnClickListener(null);
    wuliuView = null;
    payView.setOnClickListener(null);
    payView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
