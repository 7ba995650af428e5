// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lordenor.qwapp.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the views of a FindPswFragment's layout, stores three of them in its fields and sends
 * clicks on four views to its single onClick; unbind later reverses every one of these steps.
 */
public class FindPswFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and relies on that null to detect a second
   * unbind.
   */
  private FindPswFragment target;

  /**
   * Each viewNNN field keeps a clickable view so unbind can remove its listener without searching
   * the layout again.
   */
  private View view2131756283;

  private View view2131755574;

  private View view2131756285;

  private View view2131756284;

  @UiThread
  public FindPswFragment_ViewBinding(final FindPswFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view is not an EditText; the quoted text names the field in that message.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'phoneEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'codeEdt'", EditText.class);
    // tv_code is needed both as the codeTv field and as a click source, so it is found once as a
    // plain View and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'codeTv' and method 'onClick'");
    target.codeTv = Utils.castView(view, R.id.tv_code, "field 'codeTv'", TextView.class);
    view2131756283 = view;
    // DebouncingOnClickListener drops a click that comes right after another, then hands the view
    // to onClick, which has to tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_titleBar_back, tv_return and tv_next get no field on the fragment; they are kept here
    // only so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.tv_titleBar_back, "method 'onClick'");
    view2131755574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    view2131756285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view2131756284 = view;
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
    FindPswFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no reference to views from the old layout.
    target.phoneEdt = null;
    target.codeEdt = null;
    target.codeTv = null;

    // Removing each listener cuts the path from the view back to target through the anonymous
    // listener.
    view2131756283.setOnClickListener(null);
    view2131756283 = null;
    view2131755574.setOnClickListener(null);
    view2131755574 = null;
    view2131756285.setOnClickListener(null);
    view2131756285 = null;
    view2131756284.setOnClickListener(null);
    view2131756284 = null;
  }
}
