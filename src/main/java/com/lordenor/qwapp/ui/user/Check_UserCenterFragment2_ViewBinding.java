/*
 * Binds the cart icon of Check_UserCenterFragment2 on top of the parent bindings that the
 * superclass constructor sets up. The constructor requires the iv_cart view and sends its clicks
 * to goCart through a debouncing listener that drops rapid repeat taps. unbind removes that
 * listener and then lets the superclass release its own bindings.
 */
package com.lordenor.qwapp.ui.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class Check_UserCenterFragment2_ViewBinding extends UserCenterFragment_ViewBinding {
  private Check_UserCenterFragment2 target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view2131755907;

  @UiThread
  public Check_UserCenterFragment2_ViewBinding(final Check_UserCenterFragment2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'goCart'");
    view2131755907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCart();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755907.setOnClickListener(null);
    view2131755907 = null;

    super.unbind();
  }
}
