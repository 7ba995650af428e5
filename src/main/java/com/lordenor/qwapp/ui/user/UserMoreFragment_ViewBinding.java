// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a UserMoreFragment's toggle, text fields and recommend container to its layout, and
 * routes debounced clicks from fourteen views to a single onClick, which has to tell them apart by
 * view id; unbind reverses every binding.
 */
public class UserMoreFragment_ViewBinding implements Unbinder {
  private UserMoreFragment target;

  /**
   * The fourteen viewNNN fields keep the clickable views so unbind can detach their listeners;
   * only two of those views are also fragment fields.
   */
  private View view2131755463;

  private View view2131755348;

  private View view2131755225;

  private View view2131755189;

  private View view2131755203;

  private View view2131755350;

  private View view2131755224;

  private View view2131755422;

  private View view2131755413;

  private View view2131755472;

  private View view2131755474;

  private View view2131755308;

  private View view2131755406;

  private View view2131755380;

  @UiThread
  public UserMoreFragment_ViewBinding(final UserMoreFragment target, View source) {
    this.target = target;

    View view;
    // mobileIv is bound as a ToggleButton but gets no click listener from this class;
    // layout_mobile, bound below, is the clickable view.
    target.mobileIv = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'mobileIv'", ToggleButton.class);
    target.appUpdateTv = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'appUpdateTv'", TextView.class);
    // cacheTv and appUpdateTv are text fields only; clicks for them come from layout_clearCache
    // and layout_update.
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'cacheTv'", TextView.class);
    // tv_unsubscribe and tv_exit are each found once, cast to TextView for their fields and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_unsubscribe, "field 'unsubTv' and method 'onClick'");
    target.unsubTv = Utils.castView(view, R.id.tv_unsubscribe, "field 'unsubTv'", TextView.class);
    view2131755463 = view;
    // Each view gets its own anonymous DebouncingOnClickListener, but all of them forward the
    // clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'exitTv' and method 'onClick'");
    target.exitTv = Utils.castView(view, R.id.tv_exit, "field 'exitTv'", TextView.class);
    view2131755348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // recommendV stays a plain View, so no type check is made; tv_recommend, bound later, is a
    // separate clickable view.
    target.recommendV = Utils.findRequiredView(source, R.id.layout_recommend, "field 'recommendV'");
    // From here on each view is only clickable: it is looked up, kept for unbind and given a
    // listener, with no fragment field.
    view = Utils.findRequiredView(source, R.id.layout_userInfo, "method 'onClick'");
    view2131755225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_clearCache takes the click while cacheTv, bound above, shows the text; they are two
    // different views.
    view = Utils.findRequiredView(source, R.id.layout_clearCache, "method 'onClick'");
    view2131755189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mobile, "method 'onClick'");
    view2131755203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view2131755350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_update takes the click while appUpdateTv shows the text, in the same way as the cache
    // pair.
    view = Utils.findRequiredView(source, R.id.layout_update, "method 'onClick'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend, "method 'onClick'");
    view2131755422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem, "method 'onClick'");
    view2131755413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
    view2131755472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onClick'");
    view2131755474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aboutUs, "method 'onClick'");
    view2131755308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_setting, "method 'onClick'");
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_legal is the last of the fourteen; unbind must clear a view for every listener set here,
    // or that view keeps calling the fragment.
    view = Utils.findRequiredView(source, R.id.tv_legal, "method 'onClick'");
    view2131755380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMoreFragment target = this.target;
    // A repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The six fragment fields are cleared first, then each of the fourteen listeners along with
    // its stored view.
    target.mobileIv = null;
    target.appUpdateTv = null;
    target.cacheTv = null;
    target.unsubTv = null;
    target.exitTv = null;
    target.recommendV = null;

    // Each pair of lines is independent of the others; what matters is that every stored view
    // loses its listener before its reference is dropped.
    view2131755463.setOnClickListener(null);
    view2131755463 = null;
    view2131755348.setOnClickListener(null);
    view2131755348 = null;
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
    view2131755189.setOnClickListener(null);
    view2131755189 = null;
    view2131755203.setOnClickListener(null);
    view2131755203 = null;
    view2131755350.setOnClickListener(null);
    view2131755350 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755422.setOnClickListener(null);
    view2131755422 = null;
    view2131755413.setOnClickListener(null);
    view2131755413 = null;
    view2131755472.setOnClickListener(null);
    view2131755472 = null;
    view2131755474.setOnClickListener(null);
    view2131755474 = null;
    view2131755308.setOnClickListener(null);
    view2131755308 = null;
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755380.setOnClickListener(null);
    view2131755380 = null;
  }
}
