/*
 * Connects CategoryHome8Fragment's two RecyclerView fields to views under a given root and clears
 * them again. The constructor looks up rv_f1 and rv_f2 as required RecyclerViews, and unbind sets
 * both fields back to null.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class CategoryHome8Fragment_ViewBinding implements Unbinder {
  private CategoryHome8Fragment target;

  @UiThread
  public CategoryHome8Fragment_ViewBinding(CategoryHome8Fragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_f1, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.rv_f2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHome8Fragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerView2 = null;
  }
}
