// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills a UserCouponsFragment's code input, content container, list and tv_more text fields from
 * its layout and sends debounced clicks on tv_more and tv_exchange to its onClick; unbind reverses
 * all of it.
 */
public class UserCouponsFragment_ViewBinding implements Unbinder {
  private UserCouponsFragment target;

  /**
   * The two view fields keep the clickable views only so unbind can detach their listeners.
   */
  private View view2131755389;

  private View view2131755347;

  @UiThread
  public UserCouponsFragment_ViewBinding(final UserCouponsFragment target, View source) {
    this.target = target;

    View view;
    target.textEdt = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'textEdt'", EditText.class);
    // contentView is stored as a plain View, so findRequiredView is used and no type check is
    // made.
    target.contentView = Utils.findRequiredView(source, R.id.layout_content, "field 'contentView'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
    // tv_more serves both as the historyTv field and as a click source, so it is found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'historyTv' and method 'onClick'");
    target.historyTv = Utils.castView(view, R.id.tv_more, "field 'historyTv'", TextView.class);
    view2131755389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_exchange has no field on the fragment; it only forwards its clicks.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    view2131755347 = view;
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
    UserCouponsFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textEdt = null;
    target.contentView = null;
    target.listview = null;
    target.historyTv = null;

    // Each listener is set to null before its reference is dropped, so neither view calls into the
    // fragment afterwards.
    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    view2131755347.setOnClickListener(null);
    view2131755347 = null;
  }
}
