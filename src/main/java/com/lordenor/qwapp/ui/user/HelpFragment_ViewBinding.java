// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import com.tencent.smtt.sdk.WebView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills a HelpFragment's close button, progress bar, title text and WebView fields from its layout
 * and routes debounced clicks on img_close and img_return to its OnClick; unbind undoes both.
 */
public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  /**
   * view2131755087 and view2131755095 keep the two clickable views only so unbind can remove their
   * listeners.
   */
  private View view2131755087;

  private View view2131755095;

  @UiThread
  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    // img_close serves both as the closeImg field and as a click source, so it is found once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'closeImg' and method 'OnClick'");
    target.closeImg = Utils.castView(view, R.id.img_close, "field 'closeImg'", ImageView.class);
    view2131755087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_titleBar_title, "field 'topTitleTv'", TextView.class);
    // The WebView here is the com.tencent.smtt.sdk class, so a layout view of any other type makes
    // this lookup throw IllegalStateException.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // img_return has no field on the fragment; it only forwards its clicks to OnClick.
    view = Utils.findRequiredView(source, R.id.img_return, "method 'OnClick'");
    view2131755095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFragment target = this.target;
    // Throws on a repeated call, since the first unbind has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.progressBar = null;
    target.topTitleTv = null;
    target.webView = null;

    // Listeners are removed before the references are dropped, so neither view calls back into the
    // fragment afterwards.
    view2131755087.setOnClickListener(null);
    view2131755087 = null;
    view2131755095.setOnClickListener(null);
    view2131755095 = null;
  }
}
