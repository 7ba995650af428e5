/*
 * Binds GuessYourLikeFragment's grid and title fields to views in its layout, and clears them
 * again in unbind().
 */
package com.lordenor.qwapp.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;

public class GuessYourLikeFragment_ViewBinding implements Unbinder {
  private GuessYourLikeFragment target;

  @UiThread
  public GuessYourLikeFragment_ViewBinding(GuessYourLikeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has a different type; the quoted text names the
    // field.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessYourLikeFragment target = this.target;
    // Throws on a second call, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.titleV = null;
  }
}
