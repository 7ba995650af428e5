/*
 * Loads one goods item's details. On the first result it builds a three-page pager whose pages
 * read the entity through the parent's data field, shows a floating ad and records a browsing
 * history entry; later reloads only refresh the favourite label. Buying, adding to the cart and
 * toggling the favourite all need a login, and the login page returns through REQUEST_Login_ID to
 * reload the details. Before an item goes into the cart a goods_attr id is settled, from the
 * arguments, a single spec or a dialog pick, and it is then sent with the special id and type.
 * Action bar clicks arrive through OnClick, and back clicks through onClick.
 */
package com.lordenor.qwapp.ui.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.db.BrowserHistoryDb;
import com.lordenor.qwapp.entity.GoodsCollectEntity;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.entity.GoodsPropertyEntity;
import com.lordenor.qwapp.entity.HistoryEntity;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.ui.user.BrowserHistoryFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

/**
 * 商品详情: tabs 商品 / 详情 / 评价 over the goods, its images and its comments, and the bar to add
 * it to the cart, buy it, keep it as a favourite, open the cart or the service chat.
 * Args: extra_id goods id; extra_Strings [special_id, special_type(, goods_attr)]; extra_Integer
 * goods_attr; topic_id (or extra_String) topic id; referer_type. A change of cart or favourite
 * sets RESULT_OK, so a topic page that opened it reloads.
 */
public class GoodsDetailRootFragemet extends _BaseFragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView addCarBtn;
    TextView goBuyTv;
    TextView detailTv;
    TextView favoriteTv;
    RelativeLayout favoriteRLayout;
    ImageView shopcarIv;
    SimpleImageView moveIv;
    View lineView;
    SimpleImageView adIv;
    RelativeLayout whiteTopLayout;
    RelativeLayout norTopLayout;

    /**
     * Request code for the login page; onActivityResult reloads the details only for this code
     * together with RESULT_OK.
     */
    private final int REQUEST_Login_ID = 5;
    /**
     * Also sets the pager size, so getItem's positions 0, 1 and 2 must stay in step with these
     * three titles.
     */
    private final String[] TITLES = {"商品", "详情", "评价"};

    /**
     * Null until the first detail response; GoodsInfoPage reads it through getParentFragment, and
     * each click that needs it checks for null first.
     */
    GoodsDetailEntity data;
    private String goodsId;
    private String specialId;
    private String specialType;
    /**
     * Zero means no spec has been chosen yet; any positive value skips the spec lookup in
     * chooseAttrAndAddCart.
     */
    private int goodsAttr;
    /**
     * Set by the tapped button just before a cart request and read when that request completes:
     * true opens the cart, false shows a toast.
     */
    private boolean isBuyNow;
    private LoadData<GoodsDetailEntity> detailData;
    private LoadData<GoodsCollectEntity> collectData;
    private LoadData<GoodsPropertyEntity> attrData;
    /**
     * Shared by all favourite requests: each tap builds a new LoadData with the add or the cancel
     * API, but both report here. It writes the new state into data, so data must be loaded before
     * any favourite request runs.
     */
    private final SimpleLoadListener<GoodsCollectEntity> collectListener = new SimpleLoadListener<GoodsCollectEntity>() {
        @Override
        public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsCollectEntity> result) {
            data.goods_info.is_collection = result.getData().is_collection;
            data.goods_info.collection_id = result.getData().collection_id;
            showFavorite();
            getActivity().setResult(Activity.RESULT_OK);
            _showToastForBig(CustomToast.ToastStyle.Success, result.getMessage());
        }

        @Override
        public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsCollectEntity> result, boolean isApiError, String errorMessage) {
            _showToast(errorMessage);
        }
    };
    /**
     * Created on the first cart addition and reused for each later one.
     */
    private LoadData<Object> cartData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_detail_root, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        goodsId = args.getString("extra_id");
        String[] specials = args.getStringArray("extra_Strings");
        // extra_Strings counts only with at least two entries; with ["12", "3", "45"] specialId is
        // "12", specialType is "3" and goodsAttr becomes 45, while a third entry that is not all
        // digits leaves goodsAttr at 0.
        if (specials != null && specials.length >= 2) {
            specialId = specials[0];
            specialType = specials[1];
            if (specials.length > 2 && !TextUtils.isEmpty(specials[2]) && TextUtils.isDigitsOnly(specials[2])) {
                goodsAttr = Integer.parseInt(specials[2]);
            }
        }
        // extra_Integer wins when present: set to 7, the example above ends with 7; when it is
        // absent, the parsed value serves as the default and is kept.
        goodsAttr = args.getInt("extra_Integer", goodsAttr);
        // Uses topic_id when present, otherwise extra_String, otherwise null.
        String topicId = args.getString("topic_id", args.getString("extra_String"));

        detailData = new LoadData<>(LoadData.Api.商品详情, this);
        detailData._setOnLoadingListener(new SimpleLoadListener<GoodsDetailEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsDetailEntity> result) {
                hideLoading();
                showGoods(result.getData());
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsDetailEntity> result, boolean isApiError, String errorMessage) {
                hideLoading();
                _showToast(errorMessage);
                // On failure the whole view shows a network error, and its retry calls _reLoadData
                // on the same LoadData.
                showNetWorkError(getView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailData._reLoadData();
                    }
                });
            }
        });
        showLoading(view);
        // referer_type defaults to 0; these six values are sent in this order to the goods detail
        // API.
        detailData._loadData(goodsId, specialId, specialType, topicId, args.getInt("referer_type", 0), goodsAttr);

        // Registered before the adapter exists, so it reacts to every page change once the pager
        // is filled.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 商品页显示标签, 详情和评价页显示标题
                norTopLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                whiteTopLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // Only page 1 shows 图文详情; pages 0 and 2 both set 商品评价.
                detailTv.setText(position == 1 ? "图文详情" : "商品评价");
            }
        });
    }

    private void showGoods(GoodsDetailEntity entity) {
        // first is true only for the first response; a reload after login replaces data and
        // refreshes the favourite label, but returns before the pager could be built a second
        // time.
        boolean first = data == null;
        data = entity;
        showFavorite();
        if (!first) {
            return;
        }
        final GoodsDetailEntity.GoodsAdd ad = entity.goods_float_ad;
        // The ad stays hidden unless it has an image URL; a tap opens the ad's target by type and
        // link.
        if (ad != null && !TextUtils.isEmpty(ad.img_url)) {
            adIv.setVisibility(View.VISIBLE);
            _displayFrescoImage(ad.img_url, adIv);
            adIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeEntity.gotoActivity(ad.type, ad.link_url, ad.main_title, v.getContext());
                }
            });
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter creates pages only after data is set, so GoodsInfoPage can read
                // root.data; each page receives only the goods id.
                Fragment fragment = position == 0 ? new GoodsInfoPage()
                        : position == 1 ? new GoodsDetailSecondFragment() : new GoodsCommentListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_id", goodsId);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // The tabs take their labels from getPageTitle, which means from TITLES.
        tabLayout.setupWithViewPager(viewPager);

        // 浏览历史
        HistoryEntity history = new HistoryEntity();
        history.goods_id = entity.goods_info.goods_id;
        history.goods_name = entity.goods_info.goods_name;
        history.app_price = entity.goods_info.app_price;
        // The first gallery image serves as the thumbnail, or null when the gallery is missing or
        // empty; current stamps the visit in milliseconds.
        history.img_url = entity.goods_gallery != null && !entity.goods_gallery.isEmpty() ? entity.goods_gallery.get(0) : null;
        history.sold_num = entity.goods_info.sold_num;
        history.comment_count = entity.comment_count;
        history.current = System.currentTimeMillis();
        BrowserHistoryDb.getInstance(getActivity()).addHistory(history);
    }

    private void showFavorite() {
        // Only is_collection 1 counts as a favourite; the selected state is set to match the
        // label.
        boolean isFavorite = data.goods_info.is_collection == 1;
        favoriteTv.setText(isFavorite ? "已收藏" : "收藏");
        favoriteTv.setSelected(isFavorite);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addCar:
            case R.id.tv_goBuy:
                // Both cart buttons need loaded data and a login; the button's id decides which
                // path the cart callback takes later.
                if (data != null && checkLogin()) {
                    isBuyNow = view.getId() == R.id.tv_goBuy;
                    chooseAttrAndAddCart();
                }
                break;
            case R.id.rlayout_favorite:
                // A tap while a previous favourite request is still loading is ignored, so quick
                // taps cannot send an add and a cancel together.
                if (data != null && checkLogin() && (collectData == null || !collectData._isLoading())) {
                    // 已收藏的取消收藏
                    collectData = new LoadData<>(data.goods_info.is_collection == 1 ? LoadData.Api.取消商品收藏 : LoadData.Api.商品收藏, this);
                    collectData._setOnLoadingListener(collectListener);
                    collectData._loadData(goodsId);
                }
                break;
            case com.solvotra.ha.R.id.iv_shopcar:
                startActivityForFragment(ShoppingCarFragment.class, null);
                break;
            case R.id.iv_kefu:
                // The service chat receives the whole entity once it is loaded, and an empty
                // bundle before that.
                Bundle bundle = new Bundle();
                if (data != null) {
                    bundle.putSerializable("extra_Serializable", data);
                }
                startActivityForFragment(OnlineServiceFragment.class, bundle);
                break;
            case R.id.iv_more:
                new AlertDialog.Builder(getActivity()).setItems(new String[]{"首页", "浏览历史"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // CLEAR_TOP drops the activities above an existing MainActivity, and
                            // extra_Integer 0 makes its _handleIntent select the home tab.
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            in.putExtra("extra_Integer", 0);
                            startActivity(in);
                        } else {
                            startActivityForFragment(BrowserHistoryFragment.class, null);
                        }
                    }
                }).create().show();
                break;
        }
    }

    /**
     * 返回: 详情和评价页回到商品页, 商品页关闭
     */
    public void onClick(View view) {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            getActivity().finish();
        }
    }

    private boolean checkLogin() {
        // After it opens the login page the tap is not replayed; on RESULT_OK only the details
        // reload, so the user has to tap again.
        if (!_isUserLogin()) {
            startActivityForFragmentForResult(AppUIManage.getInstance().getClassForLoginFragment(), null, REQUEST_Login_ID);
            return false;
        }
        return true;
    }

    /**
     * 规格: the one given by the caller, the only one, or the one the user picks
     */
    private void chooseAttrAndAddCart() {
        // A positive goodsAttr from the arguments, such as 45, goes straight to the cart without
        // asking the server for specs.
        if (goodsAttr > 0) {
            addCart(String.valueOf(goodsAttr));
            return;
        }
        // attrData and its listener are made once; the _isLoading check below keeps a second tap
        // from starting a parallel request.
        if (attrData == null) {
            attrData = new LoadData<>(LoadData.Api.商品属性列表, this);
            attrData._setOnLoadingListener(new SimpleLoadListener<GoodsPropertyEntity>() {
                @Override
                public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsPropertyEntity> result) {
                    // A missing standard or an empty list adds the item without a spec, a single
                    // spec is added directly, and several open a dialog in which each row is
                    // attr_value followed by its price in brackets; closing the dialog adds
                    // nothing.
                    final List<GoodsPropertyEntity.Item> list = result.getData().standard == null ? null : result.getData().standard.standard_list;
                    if (list == null || list.isEmpty()) {
                        addCart(null);
                    } else if (list.size() == 1) {
                        addCart(list.get(0).goods_attr_id);
                    } else {
                        String[] attrs = new String[list.size()];
                        for (int i = 0; i < attrs.length; i++) {
                            attrs[i] = list.get(i).attr_value + " [¥" + _toPrice(list.get(i).attr_price) + "]";
                        }
                        new AlertDialog.Builder(getActivity()).setTitle("商品规格")
                                .setItems(attrs, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addCart(list.get(which).goods_attr_id);
                                    }
                                })
                                .setNegativeButton("关闭", null).create().show();
                    }
                }

                @Override
                public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsPropertyEntity> result, boolean isApiError, String errorMessage) {
                    _showToast(errorMessage);
                }
            });
        }
        if (!attrData._isLoading()) {
            attrData._loadData(goodsId);
        }
    }

    private void addCart(String goodsAttrId) {
        if (cartData == null) {
            cartData = new LoadData<>(LoadData.Api.加入购物车, this);
            cartData._setOnLoadingListener(new SimpleLoadListener<Object>() {
                @Override
                public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Object> result) {
                    // RESULT_OK tells the page that opened this one that the cart changed; buy now
                    // then opens the cart in place of a toast.
                    getActivity().setResult(Activity.RESULT_OK);
                    if (isBuyNow) {
                        startActivityForFragment(ShoppingCarFragment.class, null);
                    } else {
                        _showToastForBig(CustomToast.ToastStyle.Success, result.getMessage());
                    }
                }

                @Override
                public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Object> result, boolean isApiError, String errorMessage) {
                    _showToast(errorMessage);
                }
            });
        }
        // Passes the fixed 1 between the goods id and the spec id, along with the special id and
        // type from the arguments; a null spec id is sent as it is.
        cartData._loadData(goodsId, 1, goodsAttrId, specialId, specialType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录后重新加载 (收藏状态)
        if (requestCode == REQUEST_Login_ID && resultCode == Activity.RESULT_OK) {
            // The reload goes through the same detail listener, so showGoods finds data already
            // set and only refreshes the favourite label; inside this method data names the
            // Intent, not the entity.
            detailData._reLoadData();
        }
    }

    /**
     * 商品页: gallery, name, prices, promotions, package, comment count, and 猜你喜欢 under them.
     */
    public static class GoodsInfoPage extends _BaseFragment {

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_goods_detail_info;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final GoodsDetailRootFragemet root = (GoodsDetailRootFragemet) getParentFragment();
            // root.data is not null here, because the pager is only filled after the first
            // response.
            GoodsDetailEntity entity = root.data;
            GoodsDetailEntity.GoodsInfo info = entity.goods_info;
            if (entity.goods_gallery != null && !entity.goods_gallery.isEmpty()) {
                _displayFrescoImage(entity.goods_gallery.get(0), (SimpleImageView) view.findViewById(R.id.img_goods));
            }
            ((TextView) view.findViewById(R.id.tv_goods_name)).setText(info.goods_name);
            ((TextView) view.findViewById(R.id.tv_goods_price)).setText(info.pay_points > 0
                    ? info.pay_points + "积分" : "¥" + _toPrice(info.app_price));
            ((TextView) view.findViewById(R.id.tv_market_price)).setText("¥" + _toPrice(info.market_price));
            ((TextView) view.findViewById(R.id.tv_sold_num)).setText("已售 " + info.sold_num);
            TextView promotionTv = (TextView) view.findViewById(R.id.tv_promotion);
            // Promotions stay hidden unless the list has entries, shown one per line.
            if (entity.promotion_list != null && !entity.promotion_list.isEmpty()) {
                promotionTv.setText(TextUtils.join("\n", entity.promotion_list));
                promotionTv.setVisibility(View.VISIBLE);
            }
            final GoodsDetailEntity.Package pack = entity.package_info;
            // The package row appears only when package_info exists; a tap opens the package page
            // with the package id and extra_boolean true.
            if (pack != null) {
                TextView packageTv = (TextView) view.findViewById(R.id.tv_package);
                packageTv.setText("套餐: " + pack.package_name + " ¥" + _toPrice(pack.package_price));
                packageTv.setVisibility(View.VISIBLE);
                packageTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_id", pack.package_id);
                        bundle.putBoolean("extra_boolean", true);
                        startActivityForFragment(GoodsPackageFragment.class, bundle);
                    }
                });
            }
            TextView commentTv = (TextView) view.findViewById(R.id.tv_comment_count);
            commentTv.setText("评价(" + entity.comment_count + ")");
            commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the comment page, index 2 in TITLES.
                    root.viewPager.setCurrentItem(2);
                }
            });
            // On a restore the child manager brings back the earlier GuessYourLikeFragment, so
            // adding it only on a fresh start avoids a duplicate.
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction().add(R.id.flayout_guess, new GuessYourLikeFragment()).commit();
            }
        }
    }
}
