/*
 * Binds the daily home fragment's layout to its fields. It looks up the pager, the sliding tab
 * layout, one relative layout and two text views, and stores them on the target fragment. Two
 * views are wired to the fragment's onClick, and the top tab titles are loaded from a string
 * array. unbind reverses every assignment and may be called only once.
 */
package com.lordenor.qwapp.ui.community.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class DailyHomeFragment_ViewBinding implements Unbinder {
  private DailyHomeFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131493316;

  private View view2131493315;

  @UiThread
  public DailyHomeFragment_ViewBinding(final DailyHomeFragment target, View source) {
    this.target = target;

    View view;
    target.dailyPager = Utils.findRequiredViewAsType(source, R.id.vpager_daily, "field 'dailyPager'", ViewPager.class);
    target.topTitleTabLayout = Utils.findRequiredViewAsType(source, R.id.tlayout_sliding, "field 'topTitleTabLayout'", TabLayout.class);
    // One lookup serves both the field and the click handler, so the description names both in the
    // error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.rlayout_weinxin, "field 'weiChatLayout' and method 'onClick'");
    target.weiChatLayout = Utils.castView(view, R.id.rlayout_weinxin, "field 'weiChatLayout'", RelativeLayout.class);
    view2131493316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weixinTv = Utils.findRequiredViewAsType(source, R.id.tv_weinxin, "field 'weixinTv'", TextView.class);
    target.weixinTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'weixinTitleTv'", TextView.class);
    // This view has no field on the fragment; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131493315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The titles are read through the source view's context, since the binding holds no other
    // context.
    Context context = source.getContext();
    target.TOP_TITLES = context.getResources().getStringArray(R.array.daily_top_menus);}

  @Override
  @CallSuper
  public void unbind() {
    DailyHomeFragment target = this.target;
    // The target reference doubles as the bound flag: a second unbind finds it null and throws
    // rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailyPager = null;
    target.topTitleTabLayout = null;
    target.weiChatLayout = null;
    target.weixinTv = null;
    target.weixinTitleTv = null;

    view2131493316.setOnClickListener(null);
    view2131493316 = null;
    view2131493315.setOnClickListener(null);
    view2131493315 = null;
  }
}
