// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lordenor.qwapp.widget.DragRecyclerView;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Sets the fragment's goTopImg and recyclerView from a root view and sends clicks on the image to
 * target.onClick; unbind undoes both.
 */
public class GoodsDetailSecondFragment_ViewBinding implements Unbinder {
  private GoodsDetailSecondFragment target;

  /**
   * Keeps the clickable view so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View view2131755088;

  @UiThread
  public GoodsDetailSecondFragment_ViewBinding(final GoodsDetailSecondFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the quoted field description, when the layout lacks the id. A
    // layout edit that drops img_goTop therefore breaks binding at once.
    view = Utils.findRequiredView(source, R.id.img_goTop, "field 'goTopImg' and method 'onClick'");
    target.goTopImg = Utils.castView(view, R.id.img_goTop, "field 'goTopImg'", ImageView.class);
    view2131755088 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_goods_detail, "field 'recyclerView'", DragRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailSecondFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goTopImg = null;
    target.recyclerView = null;

    view2131755088.setOnClickListener(null);
    view2131755088 = null;
  }
}
