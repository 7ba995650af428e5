// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Sets bodyV and listview on an AppRecommendFragment from its root view; unbind() nulls them so
 * the fragment stops holding the views.
 */
public class AppRecommendFragment_ViewBinding implements Unbinder {
  private AppRecommendFragment target;

  @UiThread
  public AppRecommendFragment_ViewBinding(AppRecommendFragment target, View source) {
    this.target = target;

    // bodyV is a plain View, so the uncast findRequiredView is enough; listview is checked as a
    // ListView.
    target.bodyV = Utils.findRequiredView(source, R.id.llayout_body, "field 'bodyV'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppRecommendFragment target = this.target;
    // unbind() works once; a second call throws IllegalStateException because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyV = null;
    target.listview = null;
  }
}
