// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lordenor.qwapp.widget.CircleBarView;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Assigns PagerActivity's ViewPager and CircleBarView fields from the layout and nulls both on
 * unbind; there are no click listeners to remove.
 */
public class PagerActivity_ViewBinding implements Unbinder {
  private PagerActivity target;

  @UiThread
  public PagerActivity_ViewBinding(PagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so both views must
    // exist in the layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.circleBarView = Utils.findRequiredViewAsType(source, R.id.cn_home_circle, "field 'circleBarView'", CircleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.circleBarView = null;
  }
}
