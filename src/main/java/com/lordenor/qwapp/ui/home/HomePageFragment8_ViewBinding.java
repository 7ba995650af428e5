/*
 * ButterKnife binding for HomePageFragment8. The constructor finds the pager, the circle indicator
 * and the top view in the root and stores them on the fragment, and unbind clears them again.
 * Unlike the binding for HomePageFragment7, it attaches no click handler.
 */
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.CircleBarView;

public class HomePageFragment8_ViewBinding implements Unbinder {
  private HomePageFragment8 target;

  @UiThread
  public HomePageFragment8_ViewBinding(HomePageFragment8 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and the typed lookups also throw if the view has
    // another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'", ViewPager.class);
    target.mCircleBarView = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
    target.topView = Utils.findRequiredView(source, com.solvotra.ha.R.id.layout_top, "field 'topView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment8 target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCircleBarView = null;
    target.topView = null;
  }
}
