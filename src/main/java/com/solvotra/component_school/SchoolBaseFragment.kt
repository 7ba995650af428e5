/*
 * Base for the school pages: the subclass supplies layoutResId, which onCreateView inflates.
 * Requests added through addSubscriber and the overlay from showLoading live only as long as the
 * page view, and onDestroyView releases both.
 */
package com.solvotra.component_school

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordenor.qwapp.util.NavUtils
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * 微课堂页面的基类: 布局 (layoutResId)、加载动画、请求随页面视图取消、页面跳转。
 */
abstract class SchoolBaseFragment : Fragment() {
    abstract val layoutResId: Int

    /**
     * onDestroyView calls clear() rather than unsubscribe(), which keeps this composite usable, so
     * subscriptions added after the view is recreated are still tracked.
     */
    private val subscriptions = CompositeSubscription()
    private var loadingView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResId, container, false)

    override fun onDestroyView() {
        // 页面视图销毁时取消还没回来的请求
        subscriptions.clear()
        // The overlay belonged to the destroyed view; keeping the reference would make the next
        // showLoading skip adding one.
        loadingView = null
        super.onDestroyView()
    }

    /**
     * 在 contentView 上显示加载动画, hideLoading 去掉
     */
    fun showLoading(contentView: View?) {
        // At most one overlay at a time; a null or non-ViewGroup contentView shows nothing.
        if (loadingView == null && contentView is ViewGroup) {
            loadingView = LayoutInflater.from(contentView.context).inflate(R.layout.layout_loading_view, contentView, false)
            contentView.addView(loadingView)
        }
    }

    fun hideLoading() {
        val v = loadingView ?: return
        (v.parent as? ViewGroup)?.removeView(v)
        loadingView = null
    }

    fun addSubscriber(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    /**
     * Framgnet跳转 (在 CommonActivity 里打开, bundle 是它的参数)
     */
    fun startActivityForFragment(cls: Class<*>, bundle: Bundle?) {
        // Returns without navigating when the fragment is not attached to an activity.
        val activity = activity ?: return
        startActivity(NavUtils.getIntent(activity, cls, bundle))
    }
}
