// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.TitleBarView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills six view fields of HtmlFragment from a root view when constructed and clears them on
 * unbind; it holds the fragment until then.
 */
public class HtmlFragment_ViewBinding implements Unbinder {
  private HtmlFragment target;

  @UiThread
  public HtmlFragment_ViewBinding(HtmlFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all six ids.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_titleBar_title, "field 'mTitleTV'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBarView'", TitleBarView.class);
    target.tv_noAgree = Utils.findRequiredViewAsType(source, R.id.tv_noagree, "field 'tv_noAgree'", TextView.class);
    target.tv_aggree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_aggree'", TextView.class);
    target.llAggreeV = Utils.findRequiredViewAsType(source, R.id.ll_aggree, "field 'llAggreeV'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment holds no references to the old views and must not use these fields
    // until it is bound again.
    target.mTitleTV = null;
    target.webView = null;
    target.titleBarView = null;
    target.tv_noAgree = null;
    target.tv_aggree = null;
    target.llAggreeV = null;
  }
}
