/*
 * Butter Knife binder for HomePageFragment. The constructor looks up each required view in the
 * inflated source layout, casts it, and stores it in a field of the target. Three views also get
 * debounced click listeners that forward to target.onClick. unbind reverses this by clearing every
 * field and detaching the three listeners. It must be called once, after the constructor; a second
 * call throws.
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

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.HorizontalListView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as already cleared.
   */
  private HomePageFragment target;

  /**
   * Kept only so unbind can remove the click listener from the search-title view.
   */
  private View view2131755508;

  /**
   * Kept only so unbind can remove the click listener from the service view.
   */
  private View view2131755701;

  /**
   * Kept only so unbind can remove the click listener from the category view.
   */
  private View view2131755515;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has the wrong
    // class. The quoted description names the field in that error message.
    target.mTuijianLV = Utils.findRequiredViewAsType(source, R.id.listView_tuijian, "field 'mTuijianLV'", HorizontalListView.class);
    // Ids come from two R classes, com.lordenor.qwapp.R and com.solvotra.ha.R. Each must resolve to
    // a view inside the same source layout.
    target.mQianggouLV = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.listView_qianggou, "field 'mQianggouLV'", HorizontalListView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.scrollView, "field 'mScrollView'", VerticalScrollView.class);
    target.mHourTV = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_hour, "field 'mHourTV'", TextView.class);
    target.mMinuteTV = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_minute, "field 'mMinuteTV'", TextView.class);
    target.mSecondTV = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_second, "field 'mSecondTV'", TextView.class);
    // This lookup is not cast, so the field receives a plain View.
    target.qianggouLayout = Utils.findRequiredView(source, com.solvotra.ha.R.id.layout_qianggou, "field 'qianggouLayout'");
    target.mViewPager = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mCircleBarView = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
    target.topView = Utils.findRequiredView(source, com.solvotra.ha.R.id.layout_top, "field 'topView'");
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.dailyTs = Utils.findRequiredViewAsType(source, R.id.ts_daily, "field 'dailyTs'", TextSwitcher.class);
    target.buyGv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.gv_category, "field 'buyGv'", GridView.class);
    target.buy1Layout = Utils.findRequiredViewAsType(source, R.id.llayout_buy1, "field 'buy1Layout'", LinearLayout.class);
    target.buy2Layout = Utils.findRequiredViewAsType(source, R.id.llayout_buy2, "field 'buy2Layout'", LinearLayout.class);
    target.buytitle1Tv = Utils.findRequiredViewAsType(source, R.id.tv_buyTitle1, "field 'buytitle1Tv'", TextView.class);
    target.buySubTitle1Tv = Utils.findRequiredViewAsType(source, R.id.tv_buySubTitle1, "field 'buySubTitle1Tv'", TextView.class);
    target.buyImage1Img = Utils.findRequiredViewAsType(source, R.id.img_buyImage1, "field 'buyImage1Img'", SimpleImageView.class);
    target.buytitle2Tv = Utils.findRequiredViewAsType(source, R.id.tv_buyTitle2, "field 'buytitle2Tv'", TextView.class);
    target.buySubTitle2Tv = Utils.findRequiredViewAsType(source, R.id.tv_buySubTitle2, "field 'buySubTitle2Tv'", TextView.class);
    target.buyImage2Img = Utils.findRequiredViewAsType(source, R.id.img_buyImage2, "field 'buyImage2Img'", SimpleImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.layout_title, "field 'titleView'", ViewGroup.class);
    target.dallyV = Utils.findRequiredView(source, R.id.llayout_dally, "field 'dallyV'");
    // One lookup serves both the searchTv field and the click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_search_title, "field 'searchTv' and method 'onClick'");
    // castView checks the already-found view against TextView before assigning it to the field.
    target.searchTv = Utils.castView(view, R.id.tv_search_title, "field 'searchTv'", TextView.class);
    view2131755508 = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still pending on the main thread. That state is shared by every such listener, so
    // quick taps on two of these views produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.liveIv = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'liveIv'", SimpleImageView.class);
    // This view gets only a click handler; no field receives it, and the stored reference exists
    // so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    view2131755701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound the same way as the service view: a click handler only, kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onClick'");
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
    HomePageFragment target = this.target;
    // Catches a second unbind, because the first one nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeated call is caught by the check above.
    this.target = null;

    target.mTuijianLV = null;
    target.mQianggouLV = null;
    target.mListView = null;
    target.mScrollView = null;
    target.mHourTV = null;
    target.mMinuteTV = null;
    target.mSecondTV = null;
    target.qianggouLayout = null;
    target.mViewPager = null;
    target.mCircleBarView = null;
    target.topView = null;
    target.gridView = null;
    target.dailyTs = null;
    target.buyGv = null;
    target.buy1Layout = null;
    target.buy2Layout = null;
    target.buytitle1Tv = null;
    target.buySubTitle1Tv = null;
    target.buyImage1Img = null;
    target.buytitle2Tv = null;
    target.buySubTitle2Tv = null;
    target.buyImage2Img = null;
    target.titleView = null;
    target.dallyV = null;
    target.searchTv = null;
    target.liveIv = null;

    // Removing each listener ensures the views no longer call back into the released target. Each
    // stored reference is then dropped.
    view2131755508.setOnClickListener(null);
    view2131755508 = null;
    view2131755701.setOnClickListener(null);
    view2131755701 = null;
    view2131755515.setOnClickListener(null);
    view2131755515 = null;
  }
}
