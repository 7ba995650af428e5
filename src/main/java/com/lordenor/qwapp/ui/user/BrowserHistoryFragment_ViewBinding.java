// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds listview and emptyV on a BrowserHistoryFragment and routes clicks on tv_titleBar_right to
 * its onClick; unbind() undoes both.
 */
public class BrowserHistoryFragment_ViewBinding implements Unbinder {
  private BrowserHistoryFragment target;

  /**
   * Holds the clickable view so that unbind() can take its listener off again.
   */
  private View view2131755775;

  @UiThread
  public BrowserHistoryFragment_ViewBinding(final BrowserHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
    target.emptyV = Utils.findRequiredView(source, R.id.tv_empty, "field 'emptyV'");
    view = Utils.findRequiredView(source, R.id.tv_titleBar_right, "method 'onClick'");
    view2131755775 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick, which
    // forwards the clicked view to target.onClick.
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
    BrowserHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyV = null;

    // Removing the listener drops the anonymous class's reference to the captured target fragment,
    // which nulling the fields alone would leave in place.
    view2131755775.setOnClickListener(null);
    view2131755775 = null;
  }
}
