/*
 * Binds the views of a UserCenterFragment to its fields from an inflated view tree, and later
 * clears them. The constructor looks up every field by id, failing fast if a view is absent or of
 * the wrong type. It keeps the fragment so that unbind can null the same fields once. Call unbind
 * only once, after the views are no longer needed; a second call throws.
 */
package com.lordenor.qwapp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private UserCenterFragment target;

  /**
   * Each findRequiredView call throws when the id is missing from source, and each
   * findRequiredViewAsType also throws when the view cannot be cast to the given class. The quoted
   * field text is what appears in that message. A failure stops binding part way, leaving earlier
   * fields set and later ones untouched.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    target.headImg = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headImg'", SimpleImageView.class);
    // Some ids come from com.solvotra.ha.R instead of the app's R. They still have to exist in the
    // inflated layout, or the required lookup fails.
    target.nameTv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.tv_name, "field 'nameTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.iv_level, "field 'levelTv'", TextView.class);
    target.signInTv = Utils.findRequiredViewAsType(source, R.id.btn_signIn, "field 'signInTv'", TextView.class);
    // loginView, collectV, topLayout, titleV and circleView are bound as plain View, so any widget
    // type with these ids is accepted.
    target.loginView = Utils.findRequiredView(source, R.id.tv_loginIn, "field 'loginView'");
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'collectTv'", TextView.class);
    target.historyTv = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'historyTv'", TextView.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'followTv'", TextView.class);
    target.fenTv = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'fenTv'", TextView.class);
    target.collectV = Utils.findRequiredView(source, R.id.layout_collect, "field 'collectV'");
    target.historyV = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'historyV'", ViewGroup.class);
    target.sendV = Utils.findRequiredViewAsType(source, R.id.layout_send, "field 'sendV'", ViewGroup.class);
    target.followV = Utils.findRequiredViewAsType(source, R.id.layout_follow, "field 'followV'", ViewGroup.class);
    target.fenV = Utils.findRequiredViewAsType(source, R.id.layout_fen, "field 'fenV'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.scrollView, "field 'scrollView'", VerticalScrollView.class);
    target.topLayout = Utils.findRequiredView(source, com.solvotra.ha.R.id.layout_top, "field 'topLayout'");
    target.titleV = Utils.findRequiredView(source, com.solvotra.ha.R.id.layout_title, "field 'titleV'");
    target.titleSignTv = Utils.findRequiredViewAsType(source, R.id.tv_title_sign, "field 'titleSignTv'", TextView.class);
    target.titleHeadImg = Utils.findRequiredViewAsType(source, R.id.tv_title_image, "field 'titleHeadImg'", SimpleImageView.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'titleNameTv'", TextView.class);
    target.adImg = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.iv_image, "field 'adImg'", SimpleImageView.class);
    target.circleView = Utils.findRequiredView(source, R.id.tv_circle, "field 'circleView'");
    // Must be a support-library SwipeRefreshLayout, since the cast is checked against that class.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.weixinLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_weinxin, "field 'weixinLayout'", RelativeLayout.class);
    target.weixinTv = Utils.findRequiredViewAsType(source, R.id.tv_weixin_code, "field 'weixinTv'", TextView.class);
    target.weixinTipTv = Utils.findRequiredViewAsType(source, R.id.tv_weixin_tip, "field 'weixinTipTv'", TextView.class);
    target.weixinIv = Utils.findRequiredViewAsType(source, R.id.iv_weixin_avstar, "field 'weixinIv'", SimpleImageView.class);
    target.orderCommentLayout = Utils.findRequiredViewAsType(source, R.id.flayout_order_comment, "field 'orderCommentLayout'", FrameLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass binding that overrides unbind must still call this one to
   * release these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Guards against a double unbind: the first call clears target, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops pointing at the fragment even while the
    // fields are being reset.
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view tree without keeping those
    // views reachable through these fields.
    target.headImg = null;
    target.nameTv = null;
    target.levelTv = null;
    target.signInTv = null;
    target.loginView = null;
    target.collectTv = null;
    target.historyTv = null;
    target.sendTv = null;
    target.followTv = null;
    target.fenTv = null;
    target.collectV = null;
    target.historyV = null;
    target.sendV = null;
    target.followV = null;
    target.fenV = null;
    target.scrollView = null;
    target.topLayout = null;
    target.titleV = null;
    target.titleSignTv = null;
    target.titleHeadImg = null;
    target.titleNameTv = null;
    target.adImg = null;
    target.circleView = null;
    target.mSwipeRefreshLayout = null;
    target.weixinLayout = null;
    target.weixinTv = null;
    target.weixinTipTv = null;
    target.weixinIv = null;
    target.orderCommentLayout = null;
  }
}
