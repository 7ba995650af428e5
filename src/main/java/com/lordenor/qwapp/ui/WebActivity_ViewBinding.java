// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lordenor.qwapp.R;
import com.tencent.smtt.sdk.WebView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds three fields of WebActivity and sends taps on the close and return images to its OnClick;
 * both clicked views are kept so unbind can detach their listeners.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View view2131755087;

  private View view2131755095;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.flayout_root, "field 'frameLayout'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titleBar_title, "field 'titleTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'OnClick'");
    view2131755087 = view;
    // DebouncingOnClickListener blocks further clicks on any debounced listener until the main
    // thread has handled the current one, so a fast double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both images share OnClick, so it has to tell them apart by the view it receives.
        target.OnClick(p0);
      }
    });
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
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.titleTv = null;
    target.webView = null;

    // The listeners are removed as well, because the views keep their listeners, and those
    // listeners refer to the activity.
    view2131755087.setOnClickListener(null);
    view2131755087 = null;
    view2131755095.setOnClickListener(null);
    view2131755095 = null;
  }
}
