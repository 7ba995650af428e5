// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lordenor.qwapp.widget.TitleBarView;
import com.solvotra.ha.R;
import com.tencent.smtt.sdk.WebView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Sets the three view fields of a TopicWebFragment from a root view and clears them in unbind();
 * it holds the target only between those two calls.
 */
public class TopicWebFragment_ViewBinding implements Unbinder {
  private TopicWebFragment target;

  @UiThread
  public TopicWebFragment_ViewBinding(TopicWebFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // source or the view has another type. That puts a layout mismatch right at binding time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicWebFragment target = this.target;
    // A second unbind() is rejected because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views.
    target.webView = null;
    target.progress = null;
    target.titleTv = null;
  }
}
