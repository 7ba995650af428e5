// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds six views of a BBSMoreDialog and routes all their clicks to the dialog's onCLick. unbind
 * reverses the binding.
 */
public class BBSMoreDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which also marks the binding as cleared.
   */
  private BBSMoreDialog target;

  /**
   * Each view field holds a bound view only so that unbind can detach its click listener.
   */
  private View view2131756260;

  private View view2131756258;

  private View view2131756261;

  private View view2131756259;

  private View view2131756262;

  private View view2131756263;

  @UiThread
  public BBSMoreDialog_ViewBinding(BBSMoreDialog target) {
    // Without an explicit root, views are looked up in the dialog window's decor view, so the
    // dialog's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBSMoreDialog_ViewBinding(final BBSMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception whose message includes this description when the id is
    // missing, so all six ids must exist under the root.
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'qqV' and method 'onCLick'");
    // Only the qq and weixin views are stored on the dialog; the other four are bound just for
    // clicks.
    target.qqV = view;
    view2131756260 = view;
    // DebouncingOnClickListener drops further clicks on debounced views until its re-enable
    // runnable runs on the main thread, so a rapid double tap reaches onCLick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, which is the handler's
        // only way to tell the buttons apart.
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'weixinV' and method 'onCLick'");
    target.weixinV = view;
    view2131756258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jubao, "method 'onCLick'");
    view2131756261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_circle, "method 'onCLick'");
    view2131756259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onCLick'");
    view2131756262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onCLick'");
    view2131756263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSMoreDialog target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the cleanup, so the binding no longer references the
    // dialog.
    this.target = null;

    // Nulling these fields lets the dialog drop its references to the views.
    target.qqV = null;
    target.weixinV = null;

    // Removing each listener breaks the link from the view back to the dialog through the
    // anonymous listener.
    view2131756260.setOnClickListener(null);
    view2131756260 = null;
    view2131756258.setOnClickListener(null);
    view2131756258 = null;
    view2131756261.setOnClickListener(null);
    view2131756261 = null;
    view2131756259.setOnClickListener(null);
    view2131756259 = null;
    view2131756262.setOnClickListener(null);
    view2131756262 = null;
    view2131756263.setOnClickListener(null);
    view2131756263 = null;
  }
}
