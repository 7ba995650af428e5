// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lordenor.qwapp.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a ResetPswFragment's two new-password EditText fields to its layout and sends debounced
 * clicks on tv_submit to its onClick; unbind undoes both.
 */
public class ResetPswFragment_ViewBinding implements Unbinder {
  private ResetPswFragment target;

  /**
   * Holds the submit view only so unbind can clear its listener; the fragment has no field for
   * this view.
   */
  private View view2131755260;

  @UiThread
  public ResetPswFragment_ViewBinding(final ResetPswFragment target, View source) {
    this.target = target;

    View view;
    target.pwd1Edt = Utils.findRequiredViewAsType(source, R.id.edt_newPwd, "field 'pwd1Edt'", EditText.class);
    target.pwd2Edt = Utils.findRequiredViewAsType(source, R.id.edt_newPwd2, "field 'pwd2Edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131755260 = view;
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
    ResetPswFragment target = this.target;
    // A second call throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwd1Edt = null;
    target.pwd2Edt = null;

    // Clearing the listener stops later clicks on the submit view from reaching the fragment.
    view2131755260.setOnClickListener(null);
    view2131755260 = null;
  }
}
