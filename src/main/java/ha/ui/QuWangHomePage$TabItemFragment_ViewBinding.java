/*
 * Fills and later clears the two view fields of QuWangHomePage.TabItemFragment. The fragment gets
 * this object from ButterKnife.bind in onViewCreated and calls unbind on it in onDestroyView.
 */
package ha.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvotra.ha.R;
import com.lordenor.qwapp.widget.SimpleImageView;

public class QuWangHomePage$TabItemFragment_ViewBinding implements Unbinder {
  private QuWangHomePage.TabItemFragment target;

  @UiThread
  public QuWangHomePage$TabItemFragment_ViewBinding(QuWangHomePage.TabItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or has the wrong view
    // type, and the quoted field name goes into the error message.
    target.tjRv = Utils.findRequiredViewAsType(source, R.id.rv_tj, "field 'tjRv'", RecyclerView.class);
    target.topLongImagV = Utils.findRequiredViewAsType(source, R.id.iv_top_long_img, "field 'topLongImagV'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuWangHomePage.TabItemFragment target = this.target;
    // Because the first unbind sets target to null, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tjRv = null;
    target.topLongImagV = null;
  }
}
