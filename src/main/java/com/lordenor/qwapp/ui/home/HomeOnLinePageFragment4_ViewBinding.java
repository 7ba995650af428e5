/*
 * Connects HomeOnLinePageFragment4's annotated fields and its two click handlers to the views of
 * an inflated layout, then undoes the connection. The constructor looks up each id in source and
 * assigns the view to the fragment. It keeps the search and service views in two fields so their
 * listeners can be removed later, and routes their clicks to goSearch and goKefu. unbind clears
 * the fragment's view fields and those listeners, and may run only once per instance.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;

public class HomeOnLinePageFragment4_ViewBinding implements Unbinder {
  private HomeOnLinePageFragment4 target;

  private View view2131755507;

  private View view2131755660;

  @UiThread
  public HomeOnLinePageFragment4_ViewBinding(final HomeOnLinePageFragment4 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'", ViewPager.class);
    target.mCircleBarView = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
    target.topView = Utils.findRequiredView(source, com.solvotra.ha.R.id.layout_top, "field 'topView'");
    target.f1View = Utils.findRequiredViewAsType(source, R.id.rv_f1, "field 'f1View'", RecyclerView.class);
    target.f2view1 = Utils.findRequiredViewAsType(source, R.id.iv_f2_1, "field 'f2view1'", SimpleImageView.class);
    target.f2view2 = Utils.findRequiredViewAsType(source, R.id.iv_f2_2, "field 'f2view2'", SimpleImageView.class);
    target.f2view3 = Utils.findRequiredViewAsType(source, R.id.iv_f2_3, "field 'f2view3'", SimpleImageView.class);
    target.f2view4 = Utils.findRequiredViewAsType(source, R.id.iv_f2_4, "field 'f2view4'", SimpleImageView.class);
    target.f3view1 = Utils.findRequiredViewAsType(source, R.id.iv_f3_1, "field 'f3view1'", SimpleImageView.class);
    target.f3view2 = Utils.findRequiredViewAsType(source, R.id.iv_f3_2, "field 'f3view2'", SimpleImageView.class);
    target.f3view3 = Utils.findRequiredViewAsType(source, R.id.iv_f3_3, "field 'f3view3'", SimpleImageView.class);
    target.f4view = Utils.findRequiredViewAsType(source, R.id.rv_f4, "field 'f4view'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.solvotra.ha.R.id.tv_search, "method 'goSearch'");
    // Kept only so that unbind can detach this listener.
    view2131755507 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap opens the search fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'goKefu'");
    view2131755660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goKefu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOnLinePageFragment4 target = this.target;
    // The first call sets target to null, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCircleBarView = null;
    target.topView = null;
    target.f1View = null;
    target.f2view1 = null;
    target.f2view2 = null;
    target.f2view3 = null;
    target.f2view4 = null;
    target.f3view1 = null;
    target.f3view2 = null;
    target.f3view3 = null;
    target.f4view = null;

    // Removing the listeners drops the anonymous classes, which hold the captured target.
    view2131755507.setOnClickListener(null);
    view2131755507 = null;
    view2131755660.setOnClickListener(null);
    view2131755660 = null;
  }
}
