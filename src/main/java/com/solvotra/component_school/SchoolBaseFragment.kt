package com.solvotra.component_school

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import rx.Subscription

abstract class SchoolBaseFragment : Fragment() {
    // [skeleton: school]
    abstract val layoutResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResId, container, false)

    fun showLoading(contentView: View?) {
    }

    fun addSubscriber(subscription: Subscription) {
    }

    fun startActivityForFragment(cls: Class<*>, bundle: Bundle?) {
    }
}
