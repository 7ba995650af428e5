/*
 * Connects HomePageFragment5 to its inflated layout: the constructor fills the fragment's pager,
 * indicator and top-view fields and sends debounced taps on the search bar to goSearch. unbind
 * undoes this once by clearing the fields and the listener, and a second call throws.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.CircleBarView;

public class HomePageFragment5_ViewBinding implements Unbinder {
  private HomePageFragment5 target;

  private View searchView;

  @UiThread
  public HomePageFragment5_ViewBinding(final HomePageFragment5 target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is missing or holds the wrong type, so the layout
    // must contain all four views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'", ViewPager.class);
    target.mCircleBarView = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
    target.topView = Utils.findRequiredView(source, com.solvotra.ha.R.id.layout_top, "field 'topView'");
    searchView = Utils.findRequiredView(source, com.solvotra.ha.R.id.tv_search, "method 'goSearch'");
    // DebouncingOnClickListener drops taps that come in quick succession, so goSearch is not
    // started twice by a double tap.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
  }


  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind finds null and fails at the check
    // above.
    this.target = null;

    target.mViewPager = null;
    target.mCircleBarView = null;
    target.topView = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
