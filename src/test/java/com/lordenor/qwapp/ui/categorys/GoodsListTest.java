package com.lordenor.qwapp.ui.categorys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.api.GoodsListServices;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.ui.categorys.fragment.GoodsListHomeFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.widget.recyclerview.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.Req;

/**
 * JC.18–JC.22: the goods list (GoodsListServices, GoodsListHeaderLayout, GoodsListSortPopwindow)
 * opened from an ad as HomeEntity.gotoActivity does: page 1, sort, price/brand filters and their
 * chips, paging on, brand lists and the 特价 ad type.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest extends CategoryTestBase {

    private void openFromAd(int type, String link) {
        HomeEntity.gotoActivity(type, link, RuntimeEnvironment.getApplication());
        host.launch(com.lordenor.qwapp.ui.CommonActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The names of the goods in the list, in order. */
    @SuppressWarnings("unchecked")
    private List<String> goods() {
        RecyclerArrayAdapter<GoodsCategoryDetailEntity.GoodsInfo> adapter = (RecyclerArrayAdapter<GoodsCategoryDetailEntity.GoodsInfo>) recycler(R.id.rv_goods).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            names.add(adapter.getItem(i).goods_name);
        }
        return names;
    }

    private Req lastList() {
        List<Req> list = host.server.received("/category/1");
        return list.get(list.size() - 1);
    }

    @Test
    public void pageOneSortAndFilters() {
        openFromAd(5, "1");
        assertOpened(GoodsListContainerFragment.class, "1");
        assertEquals("1", lastList().param("page"));
        assertEquals("5", lastList().param("ad_id"));
        assertEquals(6, goods().size()); // 6 a page
        assertTrue(host.texts().contains("口腔护理")); // the header's sub-categories
        assertEquals(View.VISIBLE, host.find(R.id.img_top_ad).getVisibility());

        // JC.22 sort: hot = most sold first; the popup ticks the chosen sort
        host.tap(R.id.tv_sort);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_hot).performClick();
        host.settle();
        assertFalse(popup.isShowing());
        assertEquals("hot", lastList().param("sort"));
        assertEquals("清风薄荷牙膏", goods().get(0));
        host.tap(R.id.tv_sort);
        ImageView hot = popup.getContentView().findViewById(R.id.iv_hot);
        assertEquals(R.drawable.imageview_pay, shadowOf(hot.getDrawable()).getCreatedFromResId());
        popup.getContentView().findViewById(R.id.layout_null).performClick();

        // JC.21 price 0-50, then brand 清风: both applied, both shown as chips
        host.tap(R.id.tv_filter_price);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        host.settle();
        assertEquals("50", lastList().param("max"));
        assertEquals("0-50 ×", ((TextView) host.find(R.id.filter_price)).getText().toString());
        assertFalse(goods().contains("自然之选护发素")); // 59.00
        host.tap(R.id.tv_filter_brand);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // 清风, first brand of 个护清洁
        host.settle();
        assertEquals("2", lastList().param("brand"));
        assertEquals(4, goods().size());
        for (String name : goods()) {
            assertTrue(name, name.startsWith("清风"));
        }
        // a chip clears its filter; 清空 clears all
        host.tap(R.id.filter_price);
        assertNull(lastList().param("max"));
        assertEquals("2", lastList().param("brand"));
        host.tap(R.id.tv_delete);
        assertNull(lastList().param("brand"));
        assertEquals(View.GONE, host.find(R.id.filter_container).getVisibility());
        assertEquals(6, goods().size());
    }

    @Test
    public void goodsListHomePagesOn() {
        host.openFragment(GoodsListHomeFragment.class, null); // JC.19: every category (id 0)
        assertEquals(6, goods().size());
        RecyclerView list = recycler(R.id.rv_goods);
        list.scrollBy(0, 100000);
        host.settle();
        assertEquals("2", host.server.received("/category/0").get(1).param("page"));
        int total = host.server.store.list("goods").size();
        for (int i = 0; i < total / 6 + 2; i++) { // to the end, and once more
            list.scrollBy(0, 100000);
            host.settle();
        }
        assertEquals((total + 5) / 6, host.server.received("/category/0").size()); // no page after the last
        assertEquals(1 + total, list.getAdapter().getItemCount()); // header + every goods
        // a goods opens its detail
        tapItem(list, total);
        assertOpened(GoodsDetailRootFragemet.class, host.server.store.list("goods").getJSONObject(total - 1).getString("goods_id"));
    }

    @Test
    public void brandListsSpecialAdsAndHeaderTaps() {
        openFromAd(16, "3"); // type 16: a brand's goods
        assertEquals(1, host.server.received("/common/brands/3").size());
        for (String name : goods()) {
            assertTrue(name, name.startsWith("康宁"));
        }
        host.tapText("维生素"); // a category of the brand's goods
        host.follow();
        assertOpened(GoodsListContainerFragment.class, "31");
        openFromAd(4, "0"); // type 4 (特价): goods on promotion only
        assertEquals(java.util.Arrays.asList("按摩精油", "清风去屑洗发露", "香薰蜡烛礼盒"), goods());
        openFromAd(5, "1");
        host.tap(R.id.img_top_ad); // the category's ad leads to a goods
        host.follow();
        assertOpened(GoodsDetailRootFragemet.class, "2001");
    }

    /** The list's entity, with its goods' labels and its price, brand and feature filters, serializes. */
    @Test
    public void listEntitySerializes() throws Exception {
        GoodsCategoryDetailEntity list = RetrofitUtil.createApi(RuntimeEnvironment.getApplication(), GoodsListServices.class)
                .getGoodsListBy("1", null, 1, null, null, null, null, 5).toBlocking().first().data;
        assertTrue(list.goods_list.stream().anyMatch(goods -> goods.labels != null && !goods.labels.isEmpty()));
        assertFalse(list.screening.price_grade.isEmpty() || list.screening.brands.isEmpty() || list.screening.characteristic.isEmpty());
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(list);
    }
}
