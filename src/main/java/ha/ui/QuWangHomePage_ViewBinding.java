/*
 * Connects QuWangHomePage to its layout. It fills the pager, indicator and header fields, and
 * wires the search, user-center and cart buttons to goSearch, goUCenter and goCart. The three
 * button views are kept in fields so that unbind can detach their listeners and clear every
 * reference.
 */
package ha.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvotra.ha.R;
import com.lordenor.qwapp.widget.CircleBarView;

public class QuWangHomePage_ViewBinding implements Unbinder {
  private QuWangHomePage target;

  private View searchView;

  private View userCenterView;

  private View cartView;

  @UiThread
  public QuWangHomePage_ViewBinding(final QuWangHomePage target, View source) {
    this.target = target;

    // The same local variable holds each button in turn while its listener is attached.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'", ViewPager.class);
    target.mCircleBarView = Utils.findRequiredViewAsType(source, R.id.cn_home_circle, "field 'mCircleBarView'", CircleBarView.class);
    target.topView = Utils.findRequiredView(source, R.id.layout_top, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'goSearch'");
    searchView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a fast double tap starts one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_center, "method 'goUCenter'");
    userCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'goCart'");
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuWangHomePage target = this.target;
    // Fails on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCircleBarView = null;
    target.topView = null;

    // The anonymous listeners capture target, so removing them stops the button views from keeping
    // the fragment reachable.
    searchView.setOnClickListener(null);
    searchView = null;
    userCenterView.setOnClickListener(null);
    userCenterView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
