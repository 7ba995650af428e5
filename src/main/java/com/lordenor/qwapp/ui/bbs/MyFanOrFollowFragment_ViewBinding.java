// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.TitleBarView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MyFanOrFollowFragment's list and title bar from the inflated view, and clears both on
 * unbind.
 */
public class MyFanOrFollowFragment_ViewBinding implements Unbinder {
  private MyFanOrFollowFragment target;

  @UiThread
  public MyFanOrFollowFragment_ViewBinding(MyFanOrFollowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in its message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFanOrFollowFragment target = this.target;
    // A second unbind is rejected, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.titleBarView = null;
  }
}
