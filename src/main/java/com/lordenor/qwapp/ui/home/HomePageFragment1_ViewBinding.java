// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.home;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.VerticalScrollView;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HomePageFragment1's view fields and click handlers from a root view in the constructor,
 * and clears them in unbind.
 */
public class HomePageFragment1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it to detect a second call.
   */
  private HomePageFragment1 target;

  /**
   * Views that got click listeners are kept so unbind can remove those listeners.
   */
  private View view2131755430;

  private View view2131755324;

  private View view2131755434;

  @UiThread
  public HomePageFragment1_ViewBinding(final HomePageFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_search_title, "field 'searchTv' and method 'onClick'");
    target.searchTv = Utils.castView(view, R.id.tv_search_title, "field 'searchTv'", TextView.class);
    view2131755430 = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.categoryGv = Utils.findRequiredViewAsType(source, R.id.gv_category, "field 'categoryGv'", GridView.class);
    target.goodsGv = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'goodsGv'", GridView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scroll'", VerticalScrollView.class);
    target.circleBarView = Utils.findRequiredViewAsType(source, R.id.view_circlebar, "field 'circleBarView'", CircleBarView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'titleView'", ViewGroup.class);
    target.topView = Utils.findRequiredView(source, R.id.llayout_top, "field 'topView'");
    // tv_category and tv_service only forward clicks to onClick and are not stored as fields.
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onClick'");
    view2131755324 = view;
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

    Context context = source.getContext();
    // The color is resolved once at bind time and stored as an int.
    target.appBg = ContextCompat.getColor(context, R.color.app_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment1 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so unbind is marked done before the fields are reset.
    this.target = null;

    target.searchTv = null;
    target.viewPager = null;
    target.categoryGv = null;
    target.goodsGv = null;
    target.listview = null;
    target.scroll = null;
    target.circleBarView = null;
    target.titleView = null;
    target.topView = null;

    // Removing listeners drops their reference to the fragment along with the stored views.
    view2131755430.setOnClickListener(null);
    view2131755430 = null;
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
  }
}
