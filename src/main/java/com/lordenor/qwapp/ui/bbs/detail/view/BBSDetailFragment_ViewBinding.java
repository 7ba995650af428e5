/*
 * Connects BBSDetailFragment's view fields to views found by id in its layout, and routes clicks
 * on fifteen of those views to the fragment's single onclick method. Every lookup is required, so
 * a missing id or a view of the wrong class stops binding with an exception naming the field or
 * method. Views that get a listener are also kept in this object's own fields, because unbind
 * needs them to detach the listeners after the fragment's fields are nulled. unbind works once; a
 * second call throws.
 */
package com.lordenor.qwapp.ui.bbs.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.MultiListenerNestedScrollView;
import com.lordenor.qwapp.widget.NestScrollRecyclerView;
import com.lordenor.qwapp.widget.SimpleImageView;

public class BBSDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which also marks this binding as spent.
   */
  private BBSDetailFragment target;

  /**
   * References to each view that received a click listener, held so unbind can detach those
   * listeners. The last four have no matching fragment field, so these are their only references
   * here.
   */
  private View userNameTvView;
  private View userIvView;
  private View rewardLstView;
  private View commentCountTvView;
  private View likeIvView;
  private View favoriteIvView;
  private View commentOrderTvView;
  private View followTvView;
  private View goodsLayoutView;
  private View commentTvView;
  private View landlordTvView;
  private View sendCommentView;
  private View titleBarRightView;
  private View rewardView;
  private View reportView;

  @UiThread
  public BBSDetailFragment_ViewBinding(final BBSDetailFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that is both looked up and given a listener.
    View view;
    // findRequiredViewAsType looks up the id and casts in one step. The quoted description ends up
    // in the exception if the id is absent or the class does not match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lst_comments, "field 'recyclerView'", NestScrollRecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MultiListenerNestedScrollView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // header and bottomView are bound as plain View, so no cast is made and any view class is
    // accepted.
    target.header = Utils.findRequiredView(source, R.id.layout_comment_header, "field 'header'");
    target.bottomView = Utils.findRequiredView(source, R.id.layout_bottom, "field 'bottomView'");
    target.bbsTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_bbs_title, "field 'bbsTitleTv'", TextView.class);
    // Lookup and cast are split because the uncast view is also needed for the listener and the
    // saved reference. The description names both the field and onclick, so a failure points at
    // either.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'userNameTv' and method 'onclick'");
    target.userNameTv = Utils.castView(view, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    userNameTvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every listener
    // in this class forwards to the same target.onclick, so that method has to tell the source
    // apart from the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_img, "field 'userIv' and method 'onclick'");
    target.userIv = Utils.castView(view, R.id.iv_user_img, "field 'userIv'", SimpleImageView.class);
    userIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'readCountTv'", TextView.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeCountTv'", TextView.class);
    target.rewardCountTv = Utils.findRequiredViewAsType(source, R.id.tv_reward_count, "field 'rewardCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayout_reward, "field 'rewardLst' and method 'onclick'");
    target.rewardLst = Utils.castView(view, R.id.llayout_reward, "field 'rewardLst'", LinearLayout.class);
    rewardLstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'commentCountTv' and method 'onclick'");
    target.commentCountTv = Utils.castView(view, R.id.tv_comment_count, "field 'commentCountTv'", TextView.class);
    commentCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'likeIv' and method 'onclick'");
    // likeIv, and favoriteIv below, are cast to TextView, so the layout entries for iv_like and
    // iv_favorite must be TextViews or binding throws.
    target.likeIv = Utils.castView(view, R.id.iv_like, "field 'likeIv'", TextView.class);
    likeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'favoriteIv' and method 'onclick'");
    target.favoriteIv = Utils.castView(view, R.id.iv_favorite, "field 'favoriteIv'", TextView.class);
    favoriteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_order, "field 'commentOrderTv' and method 'onclick'");
    target.commentOrderTv = Utils.castView(view, R.id.tv_comment_order, "field 'commentOrderTv'", TextView.class);
    commentOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'followTv' and method 'onclick'");
    target.followTv = Utils.castView(view, R.id.tv_follow, "field 'followTv'", TextView.class);
    followTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.goodsIv = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'goodsIv'", SimpleImageView.class);
    target.goodsTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'goodsTitleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.originPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'originPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_goods, "field 'goodsLayout' and method 'onclick'");
    // goodsLayout is stored without a cast, as a plain View, unlike the other clickable fields.
    target.goodsLayout = view;
    goodsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'commentTv' and method 'onclick'");
    target.commentTv = Utils.castView(view, R.id.tv_comment, "field 'commentTv'", TextView.class);
    commentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_landlord, "field 'landlordTv' and method 'onclick'");
    target.landlordTv = Utils.castView(view, R.id.tv_landlord, "field 'landlordTv'", TextView.class);
    landlordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.llayout_root, "field 'rootView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'levelIv'", ImageView.class);
    target.contentView = Utils.findRequiredView(source, R.id.content, "field 'contentView'");
    // From here on only a listener is bound. The fragment has no field for these views, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "method 'onclick'");
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titleBar_right, "method 'onclick'");
    titleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward, "method 'onclick'");
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onclick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * CallSuper requires any override to call this method, so the fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    BBSDetailFragment target = this.target;
    // A second call finds target already null and fails here instead of running the resets twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, with the local copy used for the resets below, so the binding is marked spent
    // straight away.
    this.target = null;

    // Dropping the fragment's view references lets the views be collected once the view hierarchy
    // is released, even while the fragment object itself stays alive.
    target.recyclerView = null;
    target.scrollView = null;
    target.webView = null;
    target.header = null;
    target.bottomView = null;
    target.bbsTitleTv = null;
    target.userNameTv = null;
    target.userIv = null;
    target.timeTv = null;
    target.readCountTv = null;
    target.likeCountTv = null;
    target.rewardCountTv = null;
    target.rewardLst = null;
    target.commentCountTv = null;
    target.likeIv = null;
    target.favoriteIv = null;
    target.commentOrderTv = null;
    target.followTv = null;
    target.goodsIv = null;
    target.goodsTitleTv = null;
    target.priceTv = null;
    target.originPriceTv = null;
    target.goodsLayout = null;
    target.commentTv = null;
    target.landlordTv = null;
    target.rootView = null;
    target.emptyView = null;
    target.levelIv = null;
    target.contentView = null;

    // Each listener captures target, so removing it cuts the path from the views back to the
    // fragment before the saved reference is dropped.
    userNameTvView.setOnClickListener(null);
    userNameTvView = null;
    userIvView.setOnClickListener(null);
    userIvView = null;
    rewardLstView.setOnClickListener(null);
    rewardLstView = null;
    commentCountTvView.setOnClickListener(null);
    commentCountTvView = null;
    likeIvView.setOnClickListener(null);
    likeIvView = null;
    favoriteIvView.setOnClickListener(null);
    favoriteIvView = null;
    commentOrderTvView.setOnClickListener(null);
    commentOrderTvView = null;
    followTvView.setOnClickListener(null);
    followTvView = null;
    goodsLayoutView.setOnClickListener(null);
    goodsLayoutView = null;
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    landlordTvView.setOnClickListener(null);
    landlordTvView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
