// Generated code from Butter Knife. Do not modify!
package ha.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for QuWangLoginFragment: it fills nine view fields from source, sends the
 * code button's clicks to getMsgCode and eight other views' clicks to onClick, and unbind undoes
 * all of it.
 */
public class QuWangLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, so a repeated call is detected.
   */
  private QuWangLoginFragment target;

  /**
   * Kept only to remove the click listener in unbind; of these views, only getCodeTv also has a
   * field on the target.
   */
  private View view2131755366;

  private View view2131755574;

  private View view2131755383;

  private View view2131755069;

  private View view2131755418;

  private View view2131755272;

  private View view2131755270;

  private View view2131755466;

  private View view2131755271;

  @UiThread
  public QuWangLoginFragment_ViewBinding(final QuWangLoginFragment target, View source) {
    this.target = target;

    View view;
    // The AsType form also checks the view's class, so a layout change that swaps the widget type
    // fails here rather than at first use.
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_login_username, "field 'edtUserName'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'edtPwd'", EditText.class);
    target.threeLoginLayout = Utils.findRequiredView(source, R.id.layout_threeLogin, "field 'threeLoginLayout'");
    target.protocolCk = Utils.findRequiredViewAsType(source, R.id.ck_protocol, "field 'protocolCk'", CheckBox.class);
    target.fastLoginPhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_login_phone, "field 'fastLoginPhoneEdt'", EditText.class);
    target.fastLoginMsgEdt = Utils.findRequiredViewAsType(source, R.id.edt_login_msg, "field 'fastLoginMsgEdt'", EditText.class);
    // This view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'getCodeTv' and method 'getMsgCode'");
    target.getCodeTv = Utils.castView(view, R.id.tv_get_code, "field 'getCodeTv'", TextView.class);
    view2131755366 = view;
    // Debouncing ignores further clicks on bound views until the main thread runs its posted
    // re-enable, so one quick double tap calls getMsgCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // getMsgCode takes no argument, unlike the onClick targets, since this listener serves
        // only one view.
        target.getMsgCode();
      }
    });
    // Fields only; the toggle and the flipper get no listeners here.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.tb_toggle, "field 'toggleButton'", ToggleButton.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    // From here on every click source calls onClick with the clicked view, so onClick tells them
    // apart by that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_titleBar_back, "method 'onClick'");
    view2131755574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginIn, "method 'onClick'");
    view2131755383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_psw, "method 'onClick'");
    view2131755069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view2131755418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three social rows share onClick with the form buttons as well.
    view = Utils.findRequiredView(source, R.id.rl_userlogin_weixin, "method 'onClick'");
    view2131755272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userlogin_qq, "method 'onClick'");
    view2131755270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userlogin, "method 'onClick'");
    view2131755466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userlogin_weibo, "method 'onClick'");
    view2131755271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overrides must call through to this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    QuWangLoginFragment target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment holds no views once its layout is gone.
    target.edtUserName = null;
    target.edtPwd = null;
    target.threeLoginLayout = null;
    target.protocolCk = null;
    target.fastLoginPhoneEdt = null;
    target.fastLoginMsgEdt = null;
    target.getCodeTv = null;
    target.toggleButton = null;
    target.viewFlipper = null;

    // Each listener captures the target; detaching them keeps the views from holding the fragment.
    view2131755366.setOnClickListener(null);
    view2131755366 = null;
    view2131755574.setOnClickListener(null);
    view2131755574 = null;
    view2131755383.setOnClickListener(null);
    view2131755383 = null;
    view2131755069.setOnClickListener(null);
    view2131755069 = null;
    view2131755418.setOnClickListener(null);
    view2131755418 = null;
    view2131755272.setOnClickListener(null);
    view2131755272 = null;
    view2131755270.setOnClickListener(null);
    view2131755270 = null;
    view2131755466.setOnClickListener(null);
    view2131755466 = null;
    view2131755271.setOnClickListener(null);
    view2131755271 = null;
  }
}
