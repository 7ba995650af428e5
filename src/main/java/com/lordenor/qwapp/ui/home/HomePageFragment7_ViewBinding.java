/*
 * ButterKnife binding for HomePageFragment7. The constructor finds the pager, the circle indicator
 * and the top view in the given root, stores them on the fragment, and attaches goSearch to the
 * search view. unbind reverses all of this and may run only once.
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

public class HomePageFragment7_ViewBinding implements Unbinder {
  private HomePageFragment7 target;

  private View tvSearchView;

  @UiThread
  public HomePageFragment7_ViewBinding(final HomePageFragment7 target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type, and names the field in the
    // message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'", ViewPager.class);
    target.mCircleBarView = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
    target.topView = Utils.findRequiredView(source, com.solvotra.ha.R.id.layout_top, "field 'topView'");
    view = Utils.findRequiredView(source, com.solvotra.ha.R.id.tv_search, "method 'goSearch'");
    tvSearchView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // starts goSearch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment7 target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCircleBarView = null;
    target.topView = null;

    // The search view is kept only so its listener can be removed here.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
