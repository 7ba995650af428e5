/*
 * Connects the desktop fragment to its bottom tab bar. Each of the six tab views is looked up in
 * the inflated layout, cast to TextView, and stored on the fragment. Each also gets a debounced
 * click listener that passes the clicked view to onTabClick. unbind clears every field and
 * listener and may run only once.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class DesktopFragment_ViewBinding implements Unbinder {
  private DesktopFragment target;

  /**
   * Each tab view is held here so unbind can detach its listener after the fragment's fields are
   * cleared.
   */
  private View view2131493342;

  private View view2131493343;

  private View view2131493345;

  private View view2131493344;

  private View view2131493346;

  private View view2131493347;

  @UiThread
  public DesktopFragment_ViewBinding(final DesktopFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method this view serves and appears in the error raised
    // if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tabSpec_home, "field 'homeTabTv' and method 'onTabClick'");
    target.homeTabTv = Utils.castView(view, R.id.tabSpec_home, "field 'homeTabTv'", TextView.class);
    view2131493342 = view;
    // All six listeners forward to the same onTabClick, which tells tabs apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabSpec_cat, "field 'categoryTabTv' and method 'onTabClick'");
    target.categoryTabTv = Utils.castView(view, R.id.tabSpec_cat, "field 'categoryTabTv'", TextView.class);
    view2131493343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabSpec_community, "field 'dailyTabTv' and method 'onTabClick'");
    target.dailyTabTv = Utils.castView(view, R.id.tabSpec_community, "field 'dailyTabTv'", TextView.class);
    view2131493345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabSpec_car, "field 'shopCarTabTv' and method 'onTabClick'");
    target.shopCarTabTv = Utils.castView(view, R.id.tabSpec_car, "field 'shopCarTabTv'", TextView.class);
    view2131493344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabSpec_user, "field 'userCenterTabTv' and method 'onTabClick'");
    target.userCenterTabTv = Utils.castView(view, R.id.tabSpec_user, "field 'userCenterTabTv'", TextView.class);
    view2131493346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabSpec_bbs, "field 'bbsTv' and method 'onTabClick'");
    target.bbsTv = Utils.castView(view, R.id.tabSpec_bbs, "field 'bbsTv'", TextView.class);
    view2131493347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DesktopFragment target = this.target;
    // A null target means unbind already ran; throwing stops a second call from dereferencing
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTabTv = null;
    target.categoryTabTv = null;
    target.dailyTabTv = null;
    target.shopCarTabTv = null;
    target.userCenterTabTv = null;
    target.bbsTv = null;

    // Removing the listeners drops their references to the fragment, so the tab views no longer
    // keep it reachable.
    view2131493342.setOnClickListener(null);
    view2131493342 = null;
    view2131493343.setOnClickListener(null);
    view2131493343 = null;
    view2131493345.setOnClickListener(null);
    view2131493345 = null;
    view2131493344.setOnClickListener(null);
    view2131493344 = null;
    view2131493346.setOnClickListener(null);
    view2131493346 = null;
    view2131493347.setOnClickListener(null);
    view2131493347 = null;
  }
}
