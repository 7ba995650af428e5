// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lordenor.qwapp.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a GoodsListSortPopwindow to its view: the constructor finds four ImageViews and four row
 * views by id in source and sends every row tap to target.onClick, and unbind undoes both. The
 * constructor must run before the target uses those fields, and unbind can run only once.
 */
public class GoodsListSortPopwindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GoodsListSortPopwindow target;

  /**
   * The row views are kept so unbind can take off the listeners set here; the next three fields do
   * the same.
   */
  private View view2131756323;

  private View view2131756325;

  private View view2131756327;

  private View view2131756329;

  @UiThread
  public GoodsListSortPopwindow_ViewBinding(final GoodsListSortPopwindow target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id, so the layout must hold all eight views.
    target.defaultIv = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'defaultIv'", ImageView.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoIv'", ImageView.class);
    target.promotionIv = Utils.findRequiredViewAsType(source, R.id.iv_promotion, "field 'promotionIv'", ImageView.class);
    target.hotIv = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'hotIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_default, "method 'onClick'");
    view2131756323 = view;
    // A DebouncingOnClickListener drops taps that come right after one it already handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four rows share one handler, so onClick must tell them apart by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "method 'onClick'");
    view2131756325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_promotion, "method 'onClick'");
    view2131756327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot, "method 'onClick'");
    view2131756329 = view;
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
    GoodsListSortPopwindow target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultIv = null;
    target.videoIv = null;
    target.promotionIv = null;
    target.hotIv = null;

    // Taking the listeners off means the rows no longer reach the target after unbind.
    view2131756323.setOnClickListener(null);
    view2131756323 = null;
    view2131756325.setOnClickListener(null);
    view2131756325 = null;
    view2131756327.setOnClickListener(null);
    view2131756327 = null;
    view2131756329.setOnClickListener(null);
    view2131756329 = null;
  }
}
