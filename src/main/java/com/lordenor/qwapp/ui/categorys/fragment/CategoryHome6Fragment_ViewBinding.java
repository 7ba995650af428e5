// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.categorys.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lordenor.qwapp.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for CategoryHome6Fragment: the constructor fills its recyclerView field
 * from the layout, and unbind drops that reference again.
 */
public class CategoryHome6Fragment_ViewBinding implements Unbinder {
  private CategoryHome6Fragment target;

  @UiThread
  public CategoryHome6Fragment_ViewBinding(CategoryHome6Fragment target, View source) {
    this.target = target;

    // Looks up R.id.rv_f1 as a RecyclerView; Butter Knife throws if the view is missing, naming
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_f1, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHome6Fragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
