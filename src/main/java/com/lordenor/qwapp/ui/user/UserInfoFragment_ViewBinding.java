/*
 * Wires UserInfoFragment's views and click handlers for ButterKnife. The constructor looks up each
 * required view in the inflated layout and stores the TextViews and the head image in the
 * fragment's fields. It also attaches listeners that forward clicks to onClick, onSelectClick or
 * onHeadClick. Each clickable view is kept in a field here as well, so that unbind can detach its
 * listener. unbind clears the fragment's fields and these listeners, and it may run only once per
 * binder.
 */
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvotra.ha.R;
import com.lordenor.qwapp.widget.SimpleImageView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private UserInfoFragment target;

  /**
   * Each of these fields exists only so unbind can remove the listener that was set on that view.
   */
  private View tvModifyView;
  private View layoutBirthdayView;
  private View layoutBindPhoneView;
  private View layoutNameView;
  private View layoutMarriageView;
  private View layoutSexView;
  private View layoutSexualView;
  private View layoutHeadView;

  /**
   * Runs on the UI thread when ButterKnife.bind is called with the fragment and its root view.
   */
  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name appears in its message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.tv_sex, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.tv_birthday, "field 'birthdayTv'", TextView.class);
    target.sexualTv = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.tv_sexual, "field 'sexualTv'", TextView.class);
    target.marriageTv = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.tv_marriage, "field 'marriageTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.iv_head, "field 'headImg'", SimpleImageView.class);
    target.bindPhoneTv = Utils.findRequiredViewAsType(source, com.lordenor.qwapp.R.id.tv_bindPhone, "field 'bindPhoneTv'", TextView.class);
    // Three views share onClick, and the fragment's switch on the view id tells them apart.
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.tv_modify, "method 'onClick'");
    tvModifyView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the current one
    // has been handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.layout_birthday, "method 'onClick'");
    layoutBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.layout_bindPhone, "method 'onClick'");
    layoutBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four choice rows go to onSelectClick, which switches on the id to build the matching
    // dialog.
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.layout_name, "method 'onSelectClick'");
    layoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.layout_marriage, "method 'onSelectClick'");
    layoutMarriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.layout_sex, "method 'onSelectClick'");
    layoutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.layout_sexual, "method 'onSelectClick'");
    layoutSexualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    // Only the head row goes to onHeadClick.
    view = Utils.findRequiredView(source, com.lordenor.qwapp.R.id.layout_head, "method 'onHeadClick'");
    layoutHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views of the layout being
    // released.
    target.nameTv = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.sexualTv = null;
    target.marriageTv = null;
    target.headImg = null;
    target.bindPhoneTv = null;

    // Each listener is detached before its field is cleared, because that field is this binder's
    // only reference to the view.
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    layoutBirthdayView.setOnClickListener(null);
    layoutBirthdayView = null;
    layoutBindPhoneView.setOnClickListener(null);
    layoutBindPhoneView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutMarriageView.setOnClickListener(null);
    layoutMarriageView = null;
    layoutSexView.setOnClickListener(null);
    layoutSexView = null;
    layoutSexualView.setOnClickListener(null);
    layoutSexualView = null;
    layoutHeadView.setOnClickListener(null);
    layoutHeadView = null;
  }
}
