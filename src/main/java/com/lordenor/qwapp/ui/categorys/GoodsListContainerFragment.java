/*
 * Shows a paged goods list for one category, or for a brand when adType is 16, under a header that
 * holds an ad image, subcategories and the chosen filters. onViewCreated reads the arguments,
 * builds the header and the RecyclerView adapter, and loads page 1. The scroll listener asks for
 * the next page. The sort, filter and clear callbacks change the shared query fields (sort, brand,
 * chara, min, max) and reload from page 1. Only _loadData writes page, pageTotal and screening,
 * and the loading flag blocks a second scroll-triggered request while one is pending.
 */
package com.lordenor.qwapp.ui.categorys;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.api.GoodsListServices;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HttpResult;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.widget.GoodsListHeaderLayout;
import com.lordenor.qwapp.widget.GoodsListSortPopwindow;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.TitleBarView;
import com.lordenor.qwapp.widget.recyclerview.BaseViewHolder;
import com.lordenor.qwapp.widget.recyclerview.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品列表: extra_id 分类 id (adType 16 时是品牌 id), extra_String 标题, adType 广告类型 (作 ad_id 传给服务器)。
 * 头部是广告图、子分类和已选筛选; 排序 (GoodsListSortPopwindow)、价格/品牌/特色筛选, 滑到底加载下一页。
 */
public class GoodsListContainerFragment extends _BaseFragment implements GoodsListHeaderLayout.OnGoodListHeaderListener,
        GoodsListSortPopwindow.GoodsListSortListener {

    /**
     * Category id sent to the server, or the brand id when adType is 16; it is "0" when no
     * extra_id argument is given.
     */
    private String id;
    /**
     * Ad type from the arguments, 0 when absent; it picks the endpoint in _loadData and is also
     * sent with every request.
     */
    private int adType;
    /**
     * Sort key passed on every request; onSort replaces it, and it is kept when filters change or
     * are cleared.
     */
    private String sort = "default";
    /**
     * Active filters, where null means not set; the price dialog and onFilterClear always set or
     * clear min and max together.
     */
    private String brand, chara, min, max;
    /**
     * page is the last page that loaded successfully and pageTotal is the count the server
     * reported; both stay 0 until the first good response, so the scroll check page < pageTotal
     * fails and nothing is requested before then.
     */
    private int page, pageTotal;
    /**
     * True from the start of a request until its onNext or onError runs.
     */
    private boolean loading;
    /**
     * Filter choices from the latest successful response; while it is null, the three filter
     * buttons do nothing.
     */
    private GoodsCategoryDetailEntity.Screening screening;
    /**
     * Backing list handed to the adapter; it is cleared when page 1 arrives.
     */
    private final List<GoodsCategoryDetailEntity.GoodsInfo> goodsList = new ArrayList<>();
    private RecyclerArrayAdapter<GoodsCategoryDetailEntity.GoodsInfo> adapter;
    private GoodsListHeaderLayout headerLayout;
    private GoodsListSortPopwindow sortPopwindow;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_goods_list_container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument bundle is replaced by an empty one so the defaults apply: id "0",
        // adType 0 and the default title.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        id = bundle.getString("extra_id", "0");
        adType = bundle.getInt("adType");
        String title = bundle.getString("extra_String");
        ((TitleBarView) view.findViewById(R.id.title_bar)).setTitle(title == null ? "商品列表" : title);

        headerLayout = new GoodsListHeaderLayout(getActivity());
        headerLayout.setOnItemClickLister(this);
        // Gives the header view RecyclerView layout params so it fills the width and wraps its
        // height above the goods rows.
        headerLayout.onCreateView(null).setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new RecyclerArrayAdapter<GoodsCategoryDetailEntity.GoodsInfo>(getActivity(), goodsList) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<GoodsCategoryDetailEntity.GoodsInfo>(parent, R.layout.item_category_goods) {
                    @Override
                    public void setData(GoodsCategoryDetailEntity.GoodsInfo goods, int position) {
                        // Binds each row through the shared static helper, passing the plain goods
                        // name.
                        _showGoods(GoodsListContainerFragment.this, itemView, goods, goods.goods_name);
                    }
                };
            }
        };
        adapter.addHeader(headerLayout);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_goods);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Example: pageTotal 3 and page 1 loaded; once the last adapter position is visible
            // and no request is pending, page 2 is requested. When page reaches pageTotal, no more
            // requests are made.
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // 滑到最后一条时加载下一页
                if (!loading && page < pageTotal && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    _loadData(page + 1);
                }
            }
        });

        sortPopwindow = new GoodsListSortPopwindow(getActivity(), this);
        // The popup reports the chosen key back through onSort.
        view.findViewById(R.id.tv_sort).setOnClickListener(v -> sortPopwindow.showAsDropDown(v));
        view.findViewById(R.id.tv_filter_price).setOnClickListener(v -> _showPriceFilter());
        view.findViewById(R.id.tv_filter_brand).setOnClickListener(v -> _showBrandFilter());
        view.findViewById(R.id.tv_filter_chara).setOnClickListener(v -> _showCharaFilter());
        // First load; later page-1 reloads come from the sort, filter and clear callbacks.
        _loadData(1);
    }

    /**
     * 商品条目 (item_category_goods): 图片、名称、价格 (有促销价时显示促销价)、销量; 点击进商品详情
     */
    public static void _showGoods(final _BaseFragment fragment, View itemView, final GoodsCategoryDetailEntity.GoodsInfo goods, CharSequence name) {
        fragment._displaySimpleFrescoImage(goods.img_url, (SimpleImageView) itemView.findViewById(R.id.iv_goods_img));
        ((TextView) itemView.findViewById(R.id.tv_goods_name)).setText(name);
        // Example: promote null or "" shows app_price; promote "9.90" shows the promotion price
        // instead. Either value goes through _toPrice with a yen sign in front.
        boolean promote = goods.promote != null && !goods.promote.isEmpty();
        ((TextView) itemView.findViewById(R.id.tv_goods_price)).setText("¥" + fragment._toPrice(promote ? goods.promote : goods.app_price));
        ((TextView) itemView.findViewById(R.id.tv_goods_sold)).setText("已售" + goods.sold_num);
        // The click listener is set on every bind, so a recycled row opens the goods it currently
        // shows, passing goods_id as extra_id to the detail screen.
        itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_id", goods.goods_id);
            fragment.startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
        });
    }

    /**
     * Requests one page with the current sort and filters; page 1 replaces the list and refreshes
     * the header, and later pages are appended.
     */
    private void _loadData(final int loadPage) {
        loading = true;
        GoodsListServices services = RetrofitUtil.createApi(getActivity(), GoodsListServices.class);
        // adType 16 routes to the brand endpoint and any other value to the category endpoint;
        // both take the same arguments in the same order.
        Observable<HttpResult<GoodsCategoryDetailEntity>> observable = adType == 16
                ? services.getBrandsGoodsListBy(id, sort, loadPage, brand, chara, min, max, adType)
                : services.getGoodsListBy(id, sort, loadPage, brand, chara, min, max, adType);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // fields and the adapter are touched only on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HttpResult<GoodsCategoryDetailEntity>>() {
                    @Override
                    public void onNext(HttpResult<GoodsCategoryDetailEntity> result) {
                        loading = false;
                        // On a non-200 code or missing data, the server message is shown and page
                        // keeps its old value, so the next scroll to the end asks for the same
                        // page again.
                        if (result.code != 200 || result.data == null) {
                            _showToast(result.message);
                            return;
                        }
                        // page advances only after a successful response.
                        page = loadPage;
                        pageTotal = result.data.page_total;
                        screening = result.data.screening;
                        if (loadPage == 1) {
                            goodsList.clear();
                            // Header content is refreshed only with page 1; later pages only add
                            // goods.
                            headerLayout.updateData(result.data);
                        }
                        adapter.addAll(result.data.goods_list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clearing the flag lets a later scroll retry the failed page.
                        loading = false;
                        _showToast("网络连接失败，请检查网络");
                    }
                });
    }

    private void _showPriceFilter() {
        // Does nothing until a response has supplied price grades.
        if (screening == null || screening.price_grade == null) return;
        final List<GoodsCategoryDetailEntity.PriceGrade> list = screening.price_grade;
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).price_range;
        }
        new AlertDialog.Builder(getActivity()).setTitle("价格").setItems(items, (dialog, which) -> {
            // Example: picking a grade with min 100 and max 200 sets min "100" and max "200", and
            // that grade's price_range text is shown in the header.
            min = String.valueOf(list.get(which).min);
            max = String.valueOf(list.get(which).max);
            headerLayout.updateFilterPriceText(list.get(which).price_range);
            // A filter change restarts from page 1.
            _loadData(1);
        }).show();
    }

    private void _showBrandFilter() {
        if (screening == null || screening.brands == null) return;
        final List<GoodsCategoryDetailEntity.Brands> list = screening.brands;
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).brand_name;
        }
        new AlertDialog.Builder(getActivity()).setTitle("品牌").setItems(items, (dialog, which) -> {
            // The numeric brand_id is sent as a string.
            brand = String.valueOf(list.get(which).brand_id);
            headerLayout.updateFilterBrandText(list.get(which).brand_name);
            _loadData(1);
        }).show();
    }

    private void _showCharaFilter() {
        if (screening == null || screening.characteristic == null) return;
        final List<GoodsCategoryDetailEntity.Characteristic> list = screening.characteristic;
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).name;
        }
        new AlertDialog.Builder(getActivity()).setTitle("特色").setItems(items, (dialog, which) -> {
            // Stores the code of the chosen characteristic, while the header shows its display
            // name.
            chara = list.get(which).chara;
            headerLayout.updateFilterCharaText(list.get(which).name);
            _loadData(1);
        }).show();
    }

    @Override
    public void onSort(String sort) {
        // The new sort applies from page 1 and keeps the current filters.
        this.sort = sort;
        _loadData(1);
    }

    @Override
    public void onHeaderItemClick(GoodsCategoryDetailEntity.Cat category) {
        Bundle bundle = new Bundle();
        // The subcategory's link_url becomes the new list's category id. No adType is passed, so
        // the new page reads 0 and uses the category endpoint.
        bundle.putString("extra_id", String.valueOf(category.link_url));
        bundle.putString("extra_String", category.cat_name);
        startActivityForFragment(GoodsListContainerFragment.class, bundle);
    }

    @Override
    public void onAdImageClick(int type, String link) {
        // Navigation for the ad image is left to HomeEntity, based on the ad's type and link.
        HomeEntity.gotoActivity(type, link, getActivity());
    }

    @Override
    public void onFilterClear(String type) {
        // Type "all" clears every filter; an unknown type clears none but still reloads page 1.
        if ("price".equals(type) || "all".equals(type)) {
            min = max = null;
        }
        if ("brand".equals(type) || "all".equals(type)) {
            brand = null;
        }
        if ("chara".equals(type) || "all".equals(type)) {
            chara = null;
        }
        _loadData(1);
    }
}
