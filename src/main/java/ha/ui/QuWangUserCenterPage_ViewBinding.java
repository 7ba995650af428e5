/*
 * Generated view binding that fills the fragment's list field from the inflated view and clears it
 * on unbind, on top of the superclass binding.
 */
package ha.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvotra.ha.R;
import com.lordenor.qwapp.ui.user.UserCenterFragment_ViewBinding;

public class QuWangUserCenterPage_ViewBinding extends UserCenterFragment_ViewBinding {
  private QuWangUserCenterPage target;

  @UiThread
  public QuWangUserCenterPage_ViewBinding(QuWangUserCenterPage target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView.
    target.tjView = Utils.findRequiredViewAsType(source, R.id.rv_tj, "field 'tjView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuWangUserCenterPage target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tjView = null;

    super.unbind();
  }
}
