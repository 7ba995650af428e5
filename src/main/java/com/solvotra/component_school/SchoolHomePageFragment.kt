/*
 * Builds a school home screen that configures the hot list, starts loading school data and, until
 * a stored preference flag is true, shows a notice dialog. getData hides the scroll content, shows
 * a loading indicator in flayout_content and subscribes to the school data request, running it on
 * an IO thread and delivering results on the main thread to SchoolDataSubscriber. initView fills
 * the banner, its indicator, two grids and the recommendation list from one SchoolEntity, and
 * wires the "more" links to open SchoolTypeFragment. The notice dialog makes its two bracketed
 * titles links to SchoolHtmlFragment, and its positive button sets the flag.
 */
package com.solvotra.component_school

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import com.solvotra.component_school.api.SchoolService
import com.solvotra.component_school.entity.SchoolEntity
import com.solvotra.component_school.tool.RemoteBridge
import com.lordenor.qwapp.http.RetrofitUtil
import com.lordenor.qwapp.widget.CircleBarView
import com.lordenor.qwapp.widget.TopViewPager
import com.zhusx.core.widget.Lib_Widget_ExpandGridView

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SchoolHomePageFragment : SchoolBaseFragment() {
    override val layoutResId: Int
        get() = R.layout.fragment_school_home

    /** The notice dialog while it shows; it goes with the view. */
    private var noticeDialog: AlertDialog? = null

    /**
     * Dismissing here keeps the dialog from staying on screen after the view it was built for is
     * destroyed; the field is not cleared afterwards.
     */
    override fun onDestroyView() {
        noticeDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turning off nested scrolling lets the list move with the enclosing scroll view; the safe
        // calls skip all three settings if the layout has no recycler_hot.
        getView()!!.findViewById<RecyclerView>(R.id.recycler_hot)?.setNestedScrollingEnabled(false)
        getView()!!.findViewById<RecyclerView>(R.id.recycler_hot)?.setHasFixedSize(true)
        getView()!!.findViewById<RecyclerView>(R.id.recycler_hot)?.setLayoutManager(LinearLayoutManager(view.context, RecyclerView.VERTICAL, false))
        // The request starts before the notice check, so data loads even while the dialog is
        // showing.
        getData()

        // The notice dialog is shown until the user has agreed once
        val isAgreed = activity!!.getSharedPreferences("Canstants", Context.MODE_PRIVATE).getBoolean("android_isFirstLauch", false)
        // The flag defaults to false, so on a first launch, or until the positive button has been
        // pressed, the dialog appears.
        if (!isAgreed) {
            showUserNotice()
        }
    }

    internal fun getData() {
        // The back button is hidden only when RemoteBridge.isQingdou() returns true; otherwise its
        // visibility is left as the layout sets it.
        if (RemoteBridge.isQingdou()) {
            view!!.findViewById<View>(R.id.tv_titleBar_back).visibility = View.INVISIBLE
        }
        // Nothing in this method makes the content visible again.
        view!!.findViewById<ScrollView>(R.id.scroll_content)!!.visibility = View.INVISIBLE
        showLoading(view!!.findViewById(R.id.flayout_content))

        val schoolService = RetrofitUtil.createApi(
            context,
            SchoolService::class.java
        )
        addSubscriber(
            schoolService.schoolData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SchoolDataSubscriber(this))
        )
    }

    /**
     * Every lookup dereferences the view, so this must run on the main thread while the view
     * exists.
     */
    fun initView(data: SchoolEntity) {
        view!!.findViewById<TopViewPager>(R.id.banner)!!.adapter = TopBannerAdapter(
            this,
            data,
            data.top_ads
        )
        // The indicator is bound to the same pager after the pager's adapter is set.
        view!!.findViewById<CircleBarView>(R.id.banner_indicator)!!
            ._setViewPager(view!!.findViewById(R.id.banner))

        view!!.findViewById<Lib_Widget_ExpandGridView>(R.id.gv_category)?.setAdapter(
            HotCategoryAdapter(this, data, activity, data.hot_list)
        )
        view!!.findViewById<Lib_Widget_ExpandGridView>(R.id.gv_free)
            .setAdapter(FreeCategoryAdapter(this, data, context, data.free_list))
        (view?.findViewById<View>(R.id.tv_free_title) as TextView).text = data.free_nav.name
        view?.findViewById<View>(R.id.tv_free_more)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("extra_Integer", data.free_nav.id)
            startActivityForFragment(SchoolTypeFragment::class.java, bundle)
        }

        view!!.findViewById<RecyclerView>(R.id.recycler_hot)?.adapter = RecommendAdapter(
            this,
            data, context, data.recommendation_list
        )
        view?.findViewById<View>(R.id.tv_hot_more)?.setOnClickListener {
            val bundle = Bundle()
            // Unlike the free section, the hot section passes a fixed 0 as extra_Integer.
            bundle.putInt("extra_Integer", 0)
            startActivityForFragment(SchoolTypeFragment::class.java, bundle)
        }
    }

    private fun showUserNotice() {
        val builder = AlertDialog.Builder(context)
        val view = View.inflate(context, R.layout.layout_user_noti, null)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        if (tvContent != null) {
            // The text holds two 《》 pairs; the first pair's range comes from indexOf and the
            // second's from lastIndexOf, and the +1 end makes each range include its closing
            // bracket.
            val userStr = "亲爱的用户，我们非常重视您的个人信息和隐私保护。为了更好的保障您的个人权益，在您使用我们产品前，请您认真阅读《用户协议》及《隐私政策》的全部内容，您同意并接受全部条款后方可开始使用我们的产品和服务，感谢您的信任。"
            val spanUser = SpannableString(userStr)
            val agreementLink = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putInt("extra_Integer", SchoolHtmlFragment.USER_AGREEMENT)
                    startActivityForFragment(SchoolHtmlFragment::class.java, bundle)
                }
            }
            // Without LinkMovementMethod the ClickableSpan clicks would not fire.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            // Three spans share this range: the click, a colour and a 1.2x text size.
            spanUser.setSpan(agreementLink, userStr.indexOf("《"), userStr.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val agreementColor = ForegroundColorSpan(Color.parseColor("#0099EE"))
            spanUser.setSpan(agreementColor, userStr.indexOf("《"), userStr.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val agreementSize = RelativeSizeSpan(1.2f)
            spanUser.setSpan(agreementSize, userStr.indexOf("《"), userStr.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val privacyLink = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putInt("extra_Integer", SchoolHtmlFragment.USER_PRIVET)
                    startActivityForFragment(SchoolHtmlFragment::class.java, bundle)
                }
            }
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            spanUser.setSpan(privacyLink, userStr.lastIndexOf("《"), userStr.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val privacyColor = ForegroundColorSpan(Color.parseColor("#0099EE"))
            spanUser.setSpan(privacyColor, userStr.lastIndexOf("《"), userStr.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val privacySize = RelativeSizeSpan(1.2f)
            spanUser.setSpan(privacySize, userStr.lastIndexOf("《"), userStr.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            tvContent.text = spanUser
        }
        val dialog = builder.create()
        noticeDialog = dialog
        dialog.setView(view)
        // Pressing either button closes the dialog, and commit writes the flag synchronously. The
        // negative button does nothing else, so the dialog returns the next time the view is
        // created.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "同意") { dialog, which ->
            val sharePref =
                activity!!.getSharedPreferences("Canstants", Context.MODE_PRIVATE)
            val editor = sharePref.edit()
            editor.putBoolean("android_isFirstLauch", true)
            editor.commit()
        }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "不同意") { dialog, which -> }
        // With both settings off, neither the back key nor a touch outside closes the dialog, so
        // the user must press a button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
