// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Assigns seven view fields of SplashActivity from the layout and sets them all back to null on
 * unbind; there are no listeners to detach.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Searches from the window's decor view, so it only finds the views after the activity has set
   * its content view.
   */
  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another class, so every one of these
    // seven views must exist in the splash layout.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.topLogoLayout = Utils.findRequiredViewAsType(source, R.id.llayout_top_logo, "field 'topLogoLayout'", LinearLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.flayout_body, "field 'contentView'", FrameLayout.class);
    target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'bottomTitle'", TextView.class);
    target.bottomImg = Utils.findRequiredViewAsType(source, R.id.img_image1, "field 'bottomImg'", ImageView.class);
    target.parentFLayout = Utils.findRequiredViewAsType(source, R.id.flayout_parent, "field 'parentFLayout'", FrameLayout.class);
    target.pplogoIv = Utils.findRequiredViewAsType(source, R.id.iv_pplogo, "field 'pplogoIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.topLogoLayout = null;
    target.contentView = null;
    target.bottomTitle = null;
    target.bottomImg = null;
    target.parentFLayout = null;
    target.pplogoIv = null;
  }
}
