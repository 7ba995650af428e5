// Generated code from Butter Knife. Do not modify!
package ha.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for QuWangBuyCarPage: the constructor looks up fourteen views in source and
 * stores them in the target's fields, and wires seven views to the target's onClick; unbind
 * reverses both.
 */
public class QuWangBuyCarPage_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private QuWangBuyCarPage target;

  /**
   * Each such field holds one clickable view only so that unbind can detach its listener.
   */
  private View view2131755775;

  private View view2131755369;

  private View view2131755188;

  private View view2131755340;

  private View view2131755368;

  private View view2131755390;

  private View view2131755293;

  /**
   * Annotated to run on the UI thread; lookups run in order, so a missing id leaves the earlier
   * fields already assigned.
   */
  @UiThread
  public QuWangBuyCarPage_ViewBinding(final QuWangBuyCarPage target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    // backView is found but gets no click binding here.
    target.backView = Utils.findRequiredView(source, R.id.tv_titleBar_back, "field 'backView'");
    // One lookup serves both the field and the click binding for this view.
    view = Utils.findRequiredView(source, R.id.tv_titleBar_right, "field 'titleBarRightTv' and method 'onClick'");
    target.titleBarRightTv = Utils.castView(view, R.id.tv_titleBar_right, "field 'titleBarRightTv'", TextView.class);
    view2131755775 = view;
    // The debouncing listener drops further clicks on any view bound this way until a posted
    // re-enable runs on the main thread, so a quick double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click here goes to the same onClick, which has to tell the views apart by the one
        // passed in.
        target.onClick(p0);
      }
    });
    target.contentView = Utils.findRequiredView(source, R.id.layout_content, "field 'contentView'");
    target.bottomBar = Utils.findRequiredView(source, R.id.layout_accounts, "field 'bottomBar'");
    target.allSelectChk = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'allSelectChk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_goBuy, "field 'goBuyTv' and method 'onClick'");
    target.goBuyTv = Utils.castView(view, R.id.tv_goBuy, "field 'goBuyTv'", TextView.class);
    view2131755369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.managerLayout = Utils.findRequiredView(source, R.id.layout_manager, "field 'managerLayout'");
    target.topAdImg = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'topAdImg'", SimpleImageView.class);
    target.redLayout = Utils.findRequiredViewAsType(source, R.id.layout_red, "field 'redLayout'", FrameLayout.class);
    target.redImg = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'redImg'", SimpleImageView.class);
    target.tjView = Utils.findRequiredViewAsType(source, R.id.rv_tj, "field 'tjView'", RecyclerView.class);
    // Bound for clicks only; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.layout_checkbox_all, "method 'onClick'");
    view2131755188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_select, "method 'onClick'");
    view2131755340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onClick'");
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move_collect, "method 'onClick'");
    view2131755390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131755293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    QuWangBuyCarPage target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected while the target object lives on.
    target.listView = null;
    target.emptyView = null;
    target.backView = null;
    target.titleBarRightTv = null;
    target.contentView = null;
    target.bottomBar = null;
    target.allSelectChk = null;
    target.goBuyTv = null;
    target.priceTv = null;
    target.managerLayout = null;
    target.topAdImg = null;
    target.redLayout = null;
    target.redImg = null;
    target.tjView = null;

    // The anonymous listeners capture target, so they are detached before the view references go;
    // otherwise the views would keep the target reachable.
    view2131755775.setOnClickListener(null);
    view2131755775 = null;
    view2131755369.setOnClickListener(null);
    view2131755369 = null;
    view2131755188.setOnClickListener(null);
    view2131755188 = null;
    view2131755340.setOnClickListener(null);
    view2131755340 = null;
    view2131755368.setOnClickListener(null);
    view2131755368 = null;
    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755293.setOnClickListener(null);
    view2131755293 = null;
  }
}
