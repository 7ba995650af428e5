/*
 * Gives page fragments shared plumbing. onCreateView inflates getLayoutResId and onViewCreated
 * binds ButterKnife to that view; other helpers open fragment pages, show toasts and Fresco
 * images, and format prices. A main-thread handler runs the repeating tasks of
 * _setAutoPlayForAlways, and loading and network-error overlays are added into a content
 * ViewGroup. onDestroyView cancels the handler's tasks and forgets the loading view, which ties
 * both to the view's lifetime.
 */
package com.lordenor.qwapp.base;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.util.NavUtils;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.SimpleImageView;

import java.text.DecimalFormat;

import butterknife.ButterKnife;

/**
 * 页面 Fragment 的基类: 布局 (getLayoutResId) 与 ButterKnife 绑定、页面跳转、Toast、图片显示、加载和网络异常视图。
 */
public abstract class _BaseFragment extends BaseFragment {

    /**
     * Shared by every _setAutoPlayForAlways loop and cleared as a whole in onDestroyView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first big toast and reused afterwards.
     */
    private CustomToast customToast;
    /**
     * Holds at most one loading overlay at a time; it is null when none is shown.
     */
    private View loadingView;

    /**
     * 页面布局, 子类没有重写 onCreateView 时用它
     */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 0 means the subclass gives no layout, so the library's onCreateView supplies the view.
        if (getLayoutResId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs once the view exists, so @BindView fields are null before onViewCreated.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        // Without this, auto-play loops would keep running after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        // The overlay belonged to the old view. Keeping it would make showLoading skip the next
        // view, because it only adds an overlay when this field is null.
        loadingView = null;
        super.onDestroyView();
    }

    /**
     * Framgnet跳转 (在 CommonActivity 里打开, bundle 是它的参数)
     */
    public void startActivityForFragment(Class<?> cls, Bundle bundle) {
        // A detached fragment has no activity to build the intent from, so the call does nothing.
        if (getActivity() == null) return;
        startActivity(NavUtils.getIntent(getActivity(), cls, bundle));
    }

    /**
     * Framgnet跳转, 结果回到本页面的 onActivityResult
     */
    public void startActivityForFragmentForResult(Class<?> cls, Bundle bundle, int requestCode) {
        if (getActivity() == null) return;
        startActivityForResult(NavUtils.getIntent(getActivity(), cls, bundle), requestCode);
    }

    public boolean _isUserLogin() {
        return UserManager.getInstance().isLogin();
    }

    /**
     * 显示提示语句
     */
    public void _showToastForBig(CustomToast.ToastStyle style, String message) {
        // A null or empty message shows nothing.
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            if (customToast == null) {
                customToast = new CustomToast(getActivity());
            }
            customToast.showToast(style, message);
        }
    }

    /**
     * 显示图片, 动图自动播放
     */
    public void _displayFrescoImage(String url, SimpleImageView imageView) {
        // Passing the old controller lets Fresco reuse it rather than start afresh on each call; a
        // null url sets no image.
        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url == null ? null : Uri.parse(url))
                .setOldController(imageView.getController())
                .setAutoPlayAnimations(true)
                .build());
    }

    public void _displaySimpleFrescoImage(String url, SimpleImageView imageView) {
        imageView.setImageURI(url);
    }

    /**
     * 价格最多两位小数, 去掉末尾的 0: 12.0 → "12", 3.456 → "3.46"
     */
    public String _toPrice(double price) {
        // Uses the default locale's symbols, so the decimal separator can be a comma in some
        // locales.
        return new DecimalFormat("0.##").format(price);
    }

    /**
     * 不是数字时原样返回
     */
    public String _toPrice(String price) {
        try {
            // "12.50" gives "12.5". For "abc" or null the parse throws, and the input comes back
            // unchanged.
            return _toPrice(Double.parseDouble(price));
        } catch (Exception e) {
            return price;
        }
    }

    /**
     * 马上执行 runnable, 之后每隔 period 毫秒再执行, 直到页面视图销毁
     */
    public void _setAutoPlayForAlways(final Runnable runnable, final long period) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // The runnable re-posts itself after each run, so the loop only ends through
                // removeCallbacksAndMessages in onDestroyView. Each call starts another
                // independent loop, and if runnable throws, the next run is never scheduled.
                handler.postDelayed(this, period);
            }
        });
    }

    /**
     * 在 contentView 上显示加载动画, hideLoading 去掉
     */
    public void showLoading(View contentView) {
        // A second call while an overlay is shown does nothing, and a content view that is not a
        // ViewGroup gets no overlay.
        if (loadingView == null && contentView instanceof ViewGroup) {
            loadingView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_loading_view, (ViewGroup) contentView, false);
            ((ViewGroup) contentView).addView(loadingView);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
    }

    /**
     * 展示网络异常: 点重新加载先执行 listener, 再去掉异常视图
     */
    public void showNetWorkError(View contentView, final View.OnClickListener listener) {
        if (contentView instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) contentView;
            // Each call adds a new error view, so two calls stack two.
            final View view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_network_error, viewGroup, false);
            viewGroup.addView(view);
            view.findViewById(R.id.btn_reLoad).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener runs before the error view is removed, so it still sees that view
                    // in place. A null listener throws here on tap.
                    listener.onClick(v);
                    viewGroup.removeView(view);
                }
            });
        }
    }

    /**
     * 页面视图, 还没有或已销毁时抛异常 (support 28 的 Fragment 还没有 requireView)
     */
    public View requireView() {
        View view = getView();
        // getView is also null between onDestroyView and the next onCreateView, so this throws
        // there too.
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
