/*
 * Binds the views of a GoodsDetailRootFragemet layout to that fragment's fields and routes clicks
 * on seven of them to the fragment. The constructor looks up each view in the source view, casts
 * it where a typed field needs it, and keeps every clickable view in a private field. unbind()
 * later clears the target's fields and those listeners. The constructor must run before unbind(),
 * and unbind() may run only once.
 */
package com.lordenor.qwapp.ui.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.SimpleImageView;

public class GoodsDetailRootFragemet_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind(); null afterwards, which is how a second unbind() is
     * detected.
     */
    private GoodsDetailRootFragemet target;

    /**
     * These seven fields keep the views that got click listeners, only so that unbind() can remove
     * those listeners again.
     */
    private View view2131756006;
    private View view2131755349;
    private View view2131756140;
    private View view2131755635;
    private View view2131755660;
    private View view2131755634;
    private View view2131755632;

    @UiThread
    public GoodsDetailRootFragemet_ViewBinding(final GoodsDetailRootFragemet target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view has
        // a different type; the quoted text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
        // The view is looked up once and used for both the field and the click listener; castView
        // then checks its type as TextView.
        View view = Utils.findRequiredView(source, R.id.tv_addCar, "field 'addCarBtn' and method 'OnClick'");
        target.addCarBtn = Utils.castView(view, R.id.tv_addCar, "field 'addCarBtn'", TextView.class);
        view2131756006 = view;
        // Each DebouncingOnClickListener drops a click that comes too soon after another, then
        // passes the clicked view to the fragment's OnClick, which can tell the buttons apart by
        // the view it gets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goBuy, "field 'goBuyTv' and method 'OnClick'");
        target.goBuyTv = Utils.castView(view, R.id.tv_goBuy, "field 'goBuyTv'", TextView.class);
        view2131755349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'detailTv'", TextView.class);
        target.favoriteTv = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'favoriteTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlayout_favorite, "field 'favoriteRLayout' and method 'OnClick'");
        target.favoriteRLayout = Utils.castView(view, R.id.rlayout_favorite, "field 'favoriteRLayout'", RelativeLayout.class);
        view2131756140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These lookups use R ids from the com.solvotra.ha package rather than the app's own R
        // class.
        view = Utils.findRequiredView(source, com.solvotra.ha.R.id.iv_shopcar, "field 'shopcarIv' and method 'OnClick'");
        target.shopcarIv = Utils.castView(view, com.solvotra.ha.R.id.iv_shopcar, "field 'shopcarIv'", ImageView.class);
        view2131755635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.moveIv = Utils.findRequiredViewAsType(source, com.solvotra.ha.R.id.iv_move, "field 'moveIv'", SimpleImageView.class);
        // lineView is a plain View, so no cast is needed.
        target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
        target.adIv = Utils.findRequiredViewAsType(source, R.id.float_view, "field 'adIv'", SimpleImageView.class);
        target.whiteTopLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_white_top, "field 'whiteTopLayout'", RelativeLayout.class);
        target.norTopLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_nor_top, "field 'norTopLayout'", RelativeLayout.class);
        // This view and the next only get a click handler; no fragment field keeps them, so they
        // are held here alone.
        view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'OnClick'");
        view2131755660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'OnClick'");
        view2131755634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The back view is routed to onClick in lower case, a separate method from the OnClick
        // used by the other six views.
        view = Utils.findRequiredView(source, com.solvotra.ha.R.id.iv_back, "method 'onClick'");
        view2131755632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsDetailRootFragemet target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after its layout is gone.
        target.tabLayout = null;
        target.viewPager = null;
        target.addCarBtn = null;
        target.goBuyTv = null;
        target.detailTv = null;
        target.favoriteTv = null;
        target.favoriteRLayout = null;
        target.shopcarIv = null;
        target.moveIv = null;
        target.lineView = null;
        target.adIv = null;
        target.whiteTopLayout = null;
        target.norTopLayout = null;

        // Removing each listener drops the anonymous class that holds the fragment, then the view
        // reference itself is released.
        view2131756006.setOnClickListener(null);
        view2131756006 = null;
        view2131755349.setOnClickListener(null);
        view2131755349 = null;
        view2131756140.setOnClickListener(null);
        view2131756140 = null;
        view2131755635.setOnClickListener(null);
        view2131755635 = null;
        view2131755660.setOnClickListener(null);
        view2131755660 = null;
        view2131755634.setOnClickListener(null);
        view2131755634 = null;
        view2131755632.setOnClickListener(null);
        view2131755632 = null;
    }
}
