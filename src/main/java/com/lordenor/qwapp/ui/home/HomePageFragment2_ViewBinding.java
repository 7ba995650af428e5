/*
 * Connects a HomePageFragment2 to the views inside a given root view, and later detaches them. The
 * constructor looks up each view by resource id, casts it and stores it in the target's fields. It
 * then wires three views to the target's onClick through debouncing listeners and keeps those
 * three views in its own fields. unbind reverses this: it clears the target reference, nulls every
 * field it set and removes the three listeners. It must be called at most once per instance, after
 * construction.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvotra.ha.R;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;

public class HomePageFragment2_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private HomePageFragment2 target;

  /**
   * Holds the search title view so unbind can remove its click listener; the two fields below do
   * the same for the service and category views.
   */
  private View view2131755508;

  private View view2131755701;

  private View view2131755515;

  /**
   * Runs on the UI thread. Each lookup throws, naming the field from its description string, if
   * the id is missing from source or the view has another type. A layout change that drops any of
   * these ids therefore breaks binding at once instead of leaving a null field.
   */
  @UiThread
  public HomePageFragment2_ViewBinding(final HomePageFragment2 target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circleBarView = Utils.findRequiredViewAsType(source, R.id.cn_home_circle, "field 'circleBarView'", CircleBarView.class);
    target.categoryGv = Utils.findRequiredViewAsType(source, R.id.gv_category, "field 'categoryGv'", GridView.class);
    target.dailyTs = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.ts_daily, "field 'dailyTs'", TextSwitcher.class);
    target.goodsGv = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'goodsGv'", GridView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scroll'", VerticalScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'titleView'", ViewGroup.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'hourTv'", TextView.class);
    target.minuteTv = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'minuteTv'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'secondTv'", TextView.class);
    target.shoppingImg = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.img_shopping, "field 'shoppingImg'", SimpleImageView.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.tv_title_top, "field 'topTitleTv'", TextView.class);
    target.topSubTitleTv = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.tv_subTitle_top, "field 'topSubTitleTv'", TextView.class);
    target.topImg = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.img_top, "field 'topImg'", SimpleImageView.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.tv_title_bottom, "field 'bottomTitleTv'", TextView.class);
    target.bottomSubTitleTv = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.tv_subTitle_bottom, "field 'bottomSubTitleTv'", TextView.class);
    target.bottomImg = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.img_bottom, "field 'bottomImg'", SimpleImageView.class);
    // topView is kept as a plain View, so no type check is done for it.
    target.topView = Utils.findRequiredView(source, R.id.layout_top, "field 'topView'");
    target.floorLst = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.lst_floor, "field 'floorLst'", ListView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.layout_1, "field 'linearLayout1'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.layout_2, "field 'linearLayout2'", LinearLayout.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.layout_4, "field 'linearLayout4'", LinearLayout.class);
    target.dallyLLayout = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.llayout_daily, "field 'dallyLLayout'", LinearLayout.class);
    // The search title is both a field and a click target, so it is found once as a View and then
    // cast; the field and the listener share the same instance.
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.tv_search_title, "field 'searchTv' and method 'onClick'");
    target.searchTv = Utils.castView(view, com.lordenor.qwapp.R.id.tv_search_title, "field 'searchTv'", TextView.class);
    view2131755508 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then forwards the clicked view to target.onClick. onClick must switch on the view id to tell
    // the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The service and category views are only click targets, so no field of target is set for
    // them.
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.tv_service, "method 'onClick'");
    view2131755701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.tv_category, "method 'onClick'");
    view2131755515 = view;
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
    // The target is copied to a local and this.target is cleared before any other work, so a
    // repeated call hits the null check and throws instead of nulling the fields twice.
    HomePageFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleBarView = null;
    target.categoryGv = null;
    target.dailyTs = null;
    target.goodsGv = null;
    target.scroll = null;
    target.titleView = null;
    target.hourTv = null;
    target.minuteTv = null;
    target.secondTv = null;
    target.shoppingImg = null;
    target.topTitleTv = null;
    target.topSubTitleTv = null;
    target.topImg = null;
    target.bottomTitleTv = null;
    target.bottomSubTitleTv = null;
    target.bottomImg = null;
    target.topView = null;
    target.floorLst = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.linearLayout4 = null;
    target.dallyLLayout = null;
    target.searchTv = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // fragment; then the stored views are released.
    view2131755508.setOnClickListener(null);
    view2131755508 = null;
    view2131755701.setOnClickListener(null);
    view2131755701 = null;
    view2131755515.setOnClickListener(null);
    view2131755515 = null;
  }
}
