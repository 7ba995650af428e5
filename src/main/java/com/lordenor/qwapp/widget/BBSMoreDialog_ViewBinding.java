// Generated code from Butter Knife. Do not modify!
package com.lordenor.qwapp.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvotra.ha.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BBSMoreDialog_ViewBinding implements Unbinder {
  private BBSMoreDialog target;

  private View view2131755419;

  private View view2131755469;

  private View view2131755378;

  private View view2131755077;

  private View view2131755425;

  private View view2131755326;

  @UiThread
  public BBSMoreDialog_ViewBinding(BBSMoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBSMoreDialog_ViewBinding(final BBSMoreDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'qqV' and method 'onCLick'");
    target.qqV = view;
    view2131755419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'weixinV' and method 'onCLick'");
    target.weixinV = view;
    view2131755469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jubao, "method 'onCLick'");
    view2131755378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_circle, "method 'onCLick'");
    view2131755077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onCLick'");
    view2131755425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onCLick'");
    view2131755326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqV = null;
    target.weixinV = null;

    view2131755419.setOnClickListener(null);
    view2131755419 = null;
    view2131755469.setOnClickListener(null);
    view2131755469 = null;
    view2131755378.setOnClickListener(null);
    view2131755378 = null;
    view2131755077.setOnClickListener(null);
    view2131755077 = null;
    view2131755425.setOnClickListener(null);
    view2131755425 = null;
    view2131755326.setOnClickListener(null);
    view2131755326 = null;
  }
}
