/*
 * Builds a home page from a HomeEntity passed in the fragment arguments. It shows a search bar and
 * message icons, a top banner pager sized from the screen width and single ad images. It also
 * shows a flash-sale strip with a per-second countdown, up to three hot-topic images, a category
 * grid, a recommendation list with nested image grids and a product grid. onViewCreated reads the
 * entity and then calls initData once, which looks up fixed views through requireView() and binds
 * adapters and click listeners. Clicks go either to HomeEntity.gotoActivity or to
 * startActivityForFragment, which receives a Bundle keyed extra_id, extra_Strings and
 * extra_Integer.
 */
package com.lordenor.qwapp.ui.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.backends.pipeline.Fresco
import com.lordenor.qwapp.AppManage.AppUIManage
import com.lordenor.qwapp.R
import com.lordenor.qwapp.base._BaseAdapter
import com.lordenor.qwapp.base._BaseFragment
import com.lordenor.qwapp.entity.HomeEntity
import com.lordenor.qwapp.entity.UserInfoEntity
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet
import com.lordenor.qwapp.ui.user.OnlineServiceFragment
import com.lordenor.qwapp.ui.user.SignActivity
import com.lordenor.qwapp.widget.CircleBarView
import com.lordenor.qwapp.widget.CustomTextView
import com.lordenor.qwapp.widget.HorizontalListView
import com.lordenor.qwapp.widget.SimpleImageView
import com.lordenor.qwapp.widget.TopViewPager
import com.lordenor.qwapp.widget.VerticalScrollView
import com.zhusx.core.adapter.Lib_BasePagerAdapter
import com.zhusx.core.utils._Densitys
import com.zhusx.core.utils._Lists
import com.zhusx.core.widget.Lib_Widget_ExpandGridView
import com.zhusx.core.widget.Lib_Widget_ExpandListView

class HomePageFragment0 : _BaseFragment() {

    /**
     * Holds the entity read from the arguments; it is set in onViewCreated before initData runs.
     */
    private var data: HomeEntity? = null
    /**
     * Remaining seconds of the flash-sale countdown, seeded from entity.remaining_time and lowered
     * by one on each run of the countdown runnable.
     */
    private var time: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homepage_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Precondition: arguments must exist and hold a HomeEntity under "extra_Serializable";
        // otherwise the !! or the non-null cast throws here.
        data = arguments!!.getSerializable("extra_Serializable") as HomeEntity
        initData(data!!)
    }

    /**
     * Marked as needing API level 23; it is called directly from onViewCreated.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initData(entity: HomeEntity) {
        // The preset keyword is shown as the search text, and both the text and the icon open
        // SearchHomeFragment with no bundle.
        requireView().findViewById<CustomTextView>(R.id.tv_search).setText(entity.presetkey)
        requireView().findViewById<CustomTextView>(R.id.tv_search).setOnClickListener { startActivityForFragment(SearchHomeFragment::class.java, null) }
        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener { startActivityForFragment(SearchHomeFragment::class.java, null) }
        // Both message icons open the same OnlineServiceFragment.
        requireView().findViewById<ImageView>(R.id.iv_message_1).setOnClickListener { startActivityForFragment(OnlineServiceFragment::class.java, null) }
        requireView().findViewById<ImageView>(R.id.iv_message_2).setOnClickListener { startActivityForFragment(OnlineServiceFragment::class.java, null) }


        val lp = requireView().findViewById<LinearLayout>(R.id.layout_top).layoutParams
        // Banner height keeps a 75:39 width-to-height ratio, multiplied before dividing to keep
        // integer precision; a 1080 px wide screen gives 1080 * 39 / 75 = 561 px, with 561.6
        // truncated.
        lp.height = _getFullScreenWidth() * 39 / 75
        // This banner height is replaced by 440 dp further down, before the scroll listener ever
        // reads it.
        var currentHeaderHeight = lp.height
        requireView().findViewById<LinearLayout>(R.id.layout_top).layoutParams = lp

        // The pager adapter reuses a passed-in view when there is one and only creates a
        // SimpleImageView when none is given.
        requireView().findViewById<TopViewPager>(R.id.viewPager).setAdapter(object : Lib_BasePagerAdapter<HomeEntity.HomeItem>(entity.top_ads) {
            override fun getView(layoutInflater: LayoutInflater, i: Int, item: HomeEntity.HomeItem, view: View?, viewGroup: ViewGroup?): View? {
                var view = view
                if (view == null) {
                    view = SimpleImageView(layoutInflater.context)
                }
                // The listener is set again on every bind, so a reused page always opens its
                // current item.
                view.setOnClickListener(View.OnClickListener { v -> HomeEntity.gotoActivity(item as UserInfoEntity.HomeItem, v.context) })
                _displayFrescoImage(item.img_url, view as SimpleImageView)
                return view
            }
        })
        // The whole banner block is hidden when _Lists.isEmpty reports no top ads, and shown
        // otherwise.
        if (_Lists.isEmpty(entity.top_ads)) {
            requireView().findViewById<LinearLayout>(R.id.layout_top).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_top)
                    .visibility = View.VISIBLE
        }

        // Only the first activity ad is used; with an empty list iv_top00 keeps its layout
        // visibility and gets no image or click.
        entity.activity_ad_list.firstOrNull()?.let { item ->
            requireView().findViewById<SimpleImageView>(R.id.iv_top00).visibility = View.VISIBLE
            _displayFrescoImage(item.img_url, requireView().findViewById(R.id.iv_top00))
            requireView().findViewById<SimpleImageView>(R.id.iv_top00).setOnClickListener { HomeEntity.gotoActivity(item, it.context) }
        }

        // Same single-item rule as above, applied to the down ad and iv_top0.
        entity.activity_down_ad_list.firstOrNull()?.let { item ->
            requireView().findViewById<SimpleImageView>(R.id.iv_top0).visibility = View.VISIBLE
            _displayFrescoImage(item.img_url, requireView().findViewById(R.id.iv_top0))
            requireView().findViewById<SimpleImageView>(R.id.iv_top0).setOnClickListener { HomeEntity.gotoActivity(item, it.context) }
        }

        // The flash-sale section is shown only when promotion_list has at least one entry; the
        // whole list, not just the first item, feeds the adapter.
        entity.promotion_list.firstOrNull()?.let {
            requireView().findViewById<LinearLayout>(R.id.layout_qianggou).visibility = View.VISIBLE
            requireView().findViewById<HorizontalListView>(R.id.listView_qianggou).adapter = object : _BaseAdapter<HomeEntity.Promotion>(activity, entity.promotion_list) {
                override fun getView(layoutInflater: LayoutInflater?, promotion: HomeEntity.Promotion, i: Int, view: View?, viewGroup: ViewGroup?): View {
                    val vs = _getViewHolder2(R.layout.item_home_qianggou, view, viewGroup)
                    vs.setText(R.id.tv_name, promotion.goods_name)
                    // The price goes through _toPrice and gets a yuan sign prefix.
                    vs.setText(R.id.tv_price, "¥" + _toPrice(promotion.app_price))
                    _displaySimpleFrescoImage(promotion.img_url, vs.getView(R.id.iv_image) as SimpleImageView)
                    return vs.rootView
                }

            }
            requireView().findViewById<HorizontalListView>(R.id.listView_qianggou).onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    val promotion = parent.getItemAtPosition(position) as HomeEntity.Promotion
                    val bundle = Bundle()
                    // Uses the same three bundle keys as the product grid below, but here goods_id
                    // and special_type are converted with toString().
                    bundle.putString("extra_id", promotion.goods_id.toString())
                    bundle.putStringArray("extra_Strings", arrayOf(promotion.special_id, promotion.special_type.toString()))
                    bundle.putInt("extra_Integer", promotion.goods_attr)
                    startActivityForFragment(GoodsDetailRootFragemet::class.java, bundle)
                }
            }


            // The countdown starts from the server value each time initData runs.
            time = entity.remaining_time
            // Each run shows the current value of time and then lowers it by one, so with the
            // 1000L period the display counts down one second per run.
            _setAutoPlayForAlways(Runnable {
                // Once time drops below zero the runnable still runs but leaves the last shown
                // value, normally 00:00:00.
                if (time >= 0) {
                    var times = time.toLong()
                    // For example, time = 3725 gives hour 1; 3725 % 3600 = 125 gives min 2; 125 %
                    // 60 gives sec 5, shown as 01:02:05. Hours are not capped at 24, so 90000
                    // shows 25.
                    val hour = times / 3600
                    times %= 3600
                    val min = times / 60
                    times %= 60
                    val sec = times

                    // Values below 10 get one leading zero so every field is two digits wide.
                    requireView().findViewById<CustomTextView>(R.id.tv_hour).setText(if (hour < 10) "0" + hour.toString() else hour.toString())
                    requireView().findViewById<CustomTextView>(R.id.tv_minute).setText(if (min < 10) "0" + min.toString() else min.toString())
                    requireView().findViewById<CustomTextView>(R.id.tv_second).setText(if (sec < 10) "0" + sec.toString() else sec.toString())
                    time--
                }
            }, 1000L)
        }

        // Only indices 0, 1 and 2 fill iv_top1 to iv_top3; any further hot-topic items are
        // ignored, and slots without an item keep their layout visibility.
        for ((index, item) in entity.hot_topic_up_ad.withIndex()) {
            when (index) {
                0 -> {
                    requireView().findViewById<SimpleImageView>(R.id.iv_top1).visibility = View.VISIBLE
                    _displayFrescoImage(item.img_url, requireView().findViewById(R.id.iv_top1))
                    requireView().findViewById<SimpleImageView>(R.id.iv_top1).setOnClickListener { HomeEntity.gotoActivity(item, it.context) }
                }
                1 -> {
                    requireView().findViewById<SimpleImageView>(R.id.iv_top2).visibility = View.VISIBLE
                    _displayFrescoImage(item.img_url, requireView().findViewById(R.id.iv_top2))
                    requireView().findViewById<SimpleImageView>(R.id.iv_top2).setOnClickListener { HomeEntity.gotoActivity(item, it.context) }
                }
                2 -> {
                    requireView().findViewById<SimpleImageView>(R.id.iv_top3).visibility = View.VISIBLE
                    _displayFrescoImage(item.img_url, requireView().findViewById(R.id.iv_top3))
                    requireView().findViewById<SimpleImageView>(R.id.iv_top3).setOnClickListener { HomeEntity.gotoActivity(item, it.context) }
                }
            }
        }

        // Binds the circle indicator to the same banner pager that was filled above.
        requireView().findViewById<CircleBarView>(R.id.cn_home_circle)._setViewPager(requireView().findViewById<TopViewPager>(R.id.viewPager))

        // The first hot_list entry is left out of the category grid; an empty hot_list gives an
        // empty grid.
        val list = entity.hot_list.drop(1)
        requireView().findViewById<Lib_Widget_ExpandGridView>(R.id.gv_category).adapter = object : _BaseAdapter<HomeEntity.HomeItem>(activity, list) {
            override fun getView(layoutInflater: LayoutInflater?, item: HomeEntity.HomeItem, i: Int, view: View?, viewGroup: ViewGroup?): View {
                // The holder array is used as vs[0] the row root, vs[1] the image and vs[2] the
                // name, matching the ids passed in after the layout.
                val vs = _getViewHolder(layoutInflater, view, viewGroup, R.layout.item_list_homepage_catgory, R.id.iv_image, R.id.tv_name)
                // An empty image URL leaves whatever controller the cell already had.
                if (!TextUtils.isEmpty(item.img_url)) {
                    // Passing the old controller lets Fresco reuse it for the new URI, and
                    // animated images play on their own.
                    val controller = Fresco.newDraweeControllerBuilder()
                            .setUri(item.img_url)
                            .setOldController((vs[1] as SimpleImageView).controller)
                            .setAutoPlayAnimations(true) //自动播放gif动画
                            .build()
                    (vs[1] as SimpleImageView).controller = controller
                }
                _toTextView(vs[2]).setText(item.main_title)

                vs[0].setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Two link_url values are matched literally. "qdyl" opens SignActivity
                        // when the user is logged in and the login fragment from AppUIManage when
                        // not. "qbfl" opens CategoryHomeFragment, and any other value goes to
                        // gotoActivity.
                        if ("qdyl" == item.link_url) {
                            // Checked because the click can arrive after the fragment has lost its
                            // activity.
                            if (null != activity) {
                                if (_isUserLogin()) {
                                    startActivity(Intent(activity, SignActivity::class.java), null)
                                } else {
                                    startActivityForFragment(AppUIManage.getInstance().classForLoginFragment, null)
                                }
                            }
                        } else if ("qbfl" == item.link_url) {
                            startActivityForFragment(CategoryHomeFragment::class.java, null)
                        } else {
                            HomeEntity.gotoActivity(item, v.context)
                        }
                    }
                })
                return vs[0]
            }

        }


        // The scroll offset at setup time is the baseline for the title fade.
        val startY = requireView().findViewById<VerticalScrollView>(R.id.scrollView).scrollY
        // The fade distance is a fixed 440 dp, independent of the banner height.
        currentHeaderHeight = _Densitys.dip2px(activity, 440f)
        requireView().findViewById<VerticalScrollView>(R.id.scrollView)._setOnScrollListener(object : VerticalScrollView.OnScrollListener {
            override fun onScroll(x: Int, y: Int, oldX: Int, oldY: Int) {
                // Within the fade distance the title alpha grows linearly. For example, a
                // threshold of 1320 px (440 dp at density 3) with a 660 px scroll gives alpha 0.5,
                // and title_1 stays visible. Past the distance alpha is 1 and title_2 replaces
                // title_1.
                if (y - startY <= currentHeaderHeight) {
                    requireView().findViewById<LinearLayout>(R.id.layout_title).alpha = (y - startY) * 1.0f / currentHeaderHeight
                    requireView().findViewById<RelativeLayout>(R.id.layout_title_1).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_title_2).visibility = View.GONE
                } else if (y - startY > currentHeaderHeight) {
                    requireView().findViewById<LinearLayout>(R.id.layout_title).alpha = 1f
                    requireView().findViewById<RelativeLayout>(R.id.layout_title_1).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layout_title_2).visibility = View.VISIBLE
                }
            }
        })

        // Each recommendation row has a clickable title, a lead image from its first ad and a grid
        // of its remaining ads.
        requireView().findViewById<Lib_Widget_ExpandListView>(R.id.listview).adapter = object : _BaseAdapter<HomeEntity.Recommend>(activity, entity.other_recommend_list) {
            override fun getView(layoutInflater: LayoutInflater?, recommend: HomeEntity.Recommend, i: Int, view: View?, viewGroup: ViewGroup?): View {
                val vs = _getViewHolder2(R.layout.item_list_homepage_ad, view, viewGroup)

                vs.setText(R.id.tv_name, recommend.main_title)
                (vs.getView(R.id.tv_name) as TextView).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The title click uses the gotoActivity overload that takes the type, the
                        // link and the title, rather than an item.
                        HomeEntity.gotoActivity(recommend.type, recommend.link_url, recommend.main_title, v.getContext())
                    }
                })


                // With an empty ad_list the lead image is not set, so a reused row keeps its
                // earlier image and listener.
                recommend.ad_list.firstOrNull()?.let { item ->
                    _displayFrescoImage(item.img_url, vs.getView(R.id.img_image) as SimpleImageView)
                    (vs.getView(R.id.img_image) as SimpleImageView).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            HomeEntity.gotoActivity(item, v.getContext())
                        }
                    })
                }


                // The first ad fills img_image above and the rest fill the grid. As with hot_list,
                // an empty ad_list gives an empty grid.
                var list = recommend.ad_list.drop(1)

                (vs.getView(R.id.gridView) as GridView).adapter = object : _BaseAdapter<HomeEntity.HomeItem>(list) {
                    // This inner adapter is built from the list alone, without the activity passed
                    // to the other adapters.
                    override fun getView(inflater: LayoutInflater?, bean: HomeEntity.HomeItem, position: Int, convertView: View?, parent: ViewGroup?): View {
                        // Every remaining ad is drawn as a square image cell whose root opens that
                        // ad.
                        val holder = _getViewHolder2(R.layout.item_grid_image_square, convertView, parent)
                        _displayFrescoImage(bean.img_url, holder.getView(R.id.iv_image) as SimpleImageView)
                        holder.rootView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                HomeEntity.gotoActivity(bean, v.context)
                            }
                        })
                        return holder.rootView
                    }
                }

                // The nested grid adapter is rebuilt each time the row is bound.
                return vs.rootView
            }
        }

        // Product recommendations fill the bottom grid; tapping a cell opens the goods detail
        // page.
        requireView().findViewById<Lib_Widget_ExpandGridView>(R.id.gv_goods).adapter = object : _BaseAdapter<HomeEntity.Goods>(activity, entity.product_recommendation) {
            override fun getView(layoutInflater: LayoutInflater?, goods: HomeEntity.Goods, i: Int, view: View?, viewGroup: ViewGroup?): View {
                // Holder indexes follow the ids passed in: 0 is the root, 1 the image, 2 the name,
                // 3 the price and 4 the sales count.
                val vs = _getViewHolder(layoutInflater, view, viewGroup, R.layout.item_shopcar_foot, R.id.iv_image, R.id.tv_name, R.id.tv_price, R.id.tv_sales)

                _displaySimpleFrescoImage(goods.img_url, vs[1] as SimpleImageView)
                _toTextView(vs[2]).text = goods.goods_name
                _toTextView(vs[3]).text = "¥" + _toPrice(goods.app_price)
                // The sold count is prefixed with a fixed sales label.
                _toTextView(vs[4]).text = "销量" + goods.sold_num

                (vs[0]).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val bundle = Bundle()
                        bundle.putString("extra_id", goods.goods_id)
                        bundle.putStringArray("extra_Strings", arrayOf(goods.special_id, goods.special_type))
                        // goods_attr is a String here and must parse as an int; a non-numeric or
                        // null value throws when the cell is tapped.
                        bundle.putInt("extra_Integer", Integer.parseInt(goods.goods_attr))
                        startActivityForFragment(GoodsDetailRootFragemet::class.java, bundle)
                    }
                })
                // The root is returned so that the adapter can pass it back as the reused view.
                return vs[0]
            }
        }
    }

}
