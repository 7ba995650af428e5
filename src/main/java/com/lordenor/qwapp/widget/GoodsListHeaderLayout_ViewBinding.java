/*
 * Connects GoodsListHeaderLayout to its views: each required view is looked up in source, cast to
 * the field type and stored on the target. The three filter chips route clicks to onFilterClick
 * and the delete view to filterDelete. Every clickable view is kept in a field so unbind can
 * detach its listener. unbind nulls the target's view fields, and a second call throws.
 */
package com.lordenor.qwapp.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class GoodsListHeaderLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private GoodsListHeaderLayout target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View view2131756151;

  private View view2131756152;

  private View view2131756153;

  private View view2131755806;

  @UiThread
  public GoodsListHeaderLayout_ViewBinding(GoodsListHeaderLayout target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws, and the quoted text names the field in the
    // error message.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.category_gridview, "field 'gridView'", GridView.class);
    target.topAdImg = Utils.findRequiredViewAsType(source, R.id.img_top_ad, "field 'topAdImg'", SimpleImageView.class);
    // One lookup serves as both the chip field and the click source, so the view is fetched once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.filter_price, "field 'topFilterPriceTv' and method 'onFilterClick'");
    target.topFilterPriceTv = Utils.castView(view, R.id.filter_price, "field 'topFilterPriceTv'", TextView.class);
    view2131756151 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_chara, "field 'topFilterCharaTv' and method 'onFilterClick'");
    target.topFilterCharaTv = Utils.castView(view, R.id.filter_chara, "field 'topFilterCharaTv'", TextView.class);
    view2131756152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_brand, "field 'topFilterBrandTv' and method 'onFilterClick'");
    target.topFilterBrandTv = Utils.castView(view, R.id.filter_brand, "field 'topFilterBrandTv'", TextView.class);
    view2131756153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick(p0);
      }
    });
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterLayout'", LinearLayout.class);
    // The delete view has a click handler but no field on the target.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'filterDelete'");
    view2131755806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListHeaderLayout target = this.target;
    // Reading and clearing target first makes a repeated unbind fail rather than null already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.topAdImg = null;
    target.topFilterPriceTv = null;
    target.topFilterCharaTv = null;
    target.topFilterBrandTv = null;
    target.filterLayout = null;

    // Clearing the listeners drops the anonymous classes that reference the target.
    view2131756151.setOnClickListener(null);
    view2131756151 = null;
    view2131756152.setOnClickListener(null);
    view2131756152 = null;
    view2131756153.setOnClickListener(null);
    view2131756153 = null;
    view2131755806.setOnClickListener(null);
    view2131755806 = null;
  }
}
