// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Puts HomePageFragment3's banner RecyclerView and goods GridView into its fields and sends clicks
 * on the search title and the service view to its one onClick; unbind undoes each step, and a null
 * target marks the bindings as already cleared.
 */
public class HomePageFragment3_ViewBinding implements Unbinder {
  private HomePageFragment3 target;

  /**
   * Kept only so unbind can take the click listener off the search title; view2131755434 does the
   * same for the service view.
   */
  private View view2131755430;

  private View view2131755434;

  @UiThread
  public HomePageFragment3_ViewBinding(final HomePageFragment3 target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes Butter Knife throw, naming the quoted field in
    // the message, so the layout must hold both views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_banner, "field 'recyclerView'", RecyclerView.class);
    target.goodsGv = Utils.findRequiredViewAsType(source, R.id.grid_goods, "field 'goodsGv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_title, "method 'onClick'");
    view2131755430 = view;
    // The debouncing listener ignores further clicks until the main thread runs its next message,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    view2131755434 = view;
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
    HomePageFragment3 target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.goodsGv = null;

    view2131755430.setOnClickListener(null);
    view2131755430 = null;
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
  }
}
