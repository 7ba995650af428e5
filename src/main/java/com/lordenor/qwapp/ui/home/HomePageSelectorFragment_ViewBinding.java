// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the main LinearLayout of HomePageSelectorFragment and assigns it to mainLlayout; unbind
 * sets the field back to null and has no listeners to remove.
 */
public class HomePageSelectorFragment_ViewBinding implements Unbinder {
  private HomePageSelectorFragment target;

  @UiThread
  public HomePageSelectorFragment_ViewBinding(HomePageSelectorFragment target, View source) {
    this.target = target;

    // Throws if llayout_main is missing or is not a LinearLayout, so the fragment's layout must
    // contain it.
    target.mainLlayout = Utils.findRequiredViewAsType(source, R.id.llayout_main, "field 'mainLlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageSelectorFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLlayout = null;
  }
}
