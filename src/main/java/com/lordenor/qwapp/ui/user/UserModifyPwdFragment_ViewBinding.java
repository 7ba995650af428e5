/*
 * Connects UserModifyPwdFragment to its inflated view when ButterKnife.bind(this, rootView) runs.
 * The constructor looks up the three password fields and the title-bar action view by id and sends
 * that view's clicks to target.onClick. unbind later clears all of those references. Every lookup
 * is required, so a layout missing any of these ids fails during binding rather than at first use.
 */
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class UserModifyPwdFragment_ViewBinding implements Unbinder {
  private UserModifyPwdFragment target;

  private View titleBarRightView;

  @UiThread
  public UserModifyPwdFragment_ViewBinding(final UserModifyPwdFragment target, View source) {
    this.target = target;

    View view;
    target.oldPwdEdt = Utils.findRequiredViewAsType(source, R.id.edt_oldPwd, "field 'oldPwdEdt'", EditText.class);
    target.newPwd1Edt = Utils.findRequiredViewAsType(source, R.id.edt_newPwd, "field 'newPwd1Edt'", EditText.class);
    target.newPwd2Edt = Utils.findRequiredViewAsType(source, R.id.edt_newPwd2, "field 'newPwd2Edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_titleBar_right, "method 'onClick'");
    titleBarRightView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
    // handled. This keeps a fast double tap from submitting the password form twice.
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
    UserModifyPwdFragment target = this.target;
    // A second unbind throws, so each binding must be paired with exactly one unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEdt = null;
    target.newPwd1Edt = null;
    target.newPwd2Edt = null;

    // The listener is removed as well as the reference, so a late tap on the retained view cannot
    // reach the cleared target.
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
  }
}
