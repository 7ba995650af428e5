package com.lordenor.qwapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.TemplateEntity;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.community.fragment.DailyDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.user.HelpFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * JB.4–JB.22: each template page the home tab places shows the server's data, and its taps open
 * what HomeEntity.gotoActivity opens for the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeTemplatePagesTest extends HomeHost {

    private void shows(String... texts) {
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(texts)));
    }

    /** JB.4: page 0 shows the home data; goods open their detail, "全部分类" the category page. */
    @Test
    public void page0() {
        assertSame(HomePageFragment0.class, home(0, true).getClass());
        shows("按摩精油", "签到有礼", "全部分类", "秒杀精油", "¥39.5", "01", "02", "05", "居家好物", "玫瑰精油", "销量120");
        host.tapText("玫瑰精油");
        assertOpens(GoodsDetailRootFragemet.class, "2001", host.follow().getIntent());
        host.findText("按摩精油"); // the detail of a goods the server has
        host.back();
        host.tapText("全部分类");
        assertSame(CategoryHomeFragment.class, opened().getSerializableExtra("fragment"));
        host.tap(R.id.iv_message_1);
        assertSame(OnlineServiceFragment.class, opened().getSerializableExtra("fragment"));
    }

    /** JB.4: page 0 without hot goods and with a floor without ads still shows its floors. */
    @Test
    public void page0EmptyLists() {
        host.server.store.obj("home").getJSONArray("hot_list").clear();
        host.server.store.obj("home").getJSONArray("other_recommend_list").getJSONObject(0).getJSONArray("ad_list").clear();
        home(0, true);
        shows("居家好物", "情侣精选");
    }

    /** JB.5: a floor row recycled for a floor with fewer ads keeps none of the last floor's ads. */
    @Test
    public void page1RecycledFloorRow() {
        HomePageFragment1 page = (HomePageFragment1) home(1, true);
        ListAdapter floors = page.listview.getAdapter();
        View row = floors.getView(1, floors.getView(0, null, page.listview), page.listview);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_title2)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_price2)).getText().toString());
        assertFalse(row.findViewById(R.id.img_image2).hasOnClickListeners());
    }

    /** JB.5: page 1 shows categories, colour floors and goods; a floor ad opens its goods. */
    @Test
    public void page1() {
        assertSame(HomePageFragment1.class, home(1, true).getClass());
        shows("情趣内衣", "居家好物", "更多", "按摩椅垫", "¥199.00", "助眠喷雾", "薰衣草精油");
        assertTrue(!host.texts().contains("¥0"));
        host.tap(R.id.img_image1);
        assertOpens(GoodsDetailRootFragemet.class, "2015", opened());
        host.tap(R.id.tv_service);
        assertSame(HelpFragment.class, opened().getSerializableExtra("fragment"));
    }

    /** JB.6: the pop-up ad shows once, a second after the page; its image opens the ad. */
    @Test
    public void page1PopUpOnce() {
        home(1, true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.iv_image).performClick();
        assertOpens(GoodsDetailRootFragemet.class, "2010", opened());
        assertTrue(!popup.isShowing());
        host.back();
        home(1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** JB.7: page 2 shows banner, daily topic, buying strips, floors and goods. */
    @Test
    public void page2() {
        assertSame(HomePageFragment2.class, home(2, true).getClass());
        shows("今日话题：如何放松", "今日爆款", "超值套装", "买一送一", "居家好物", "玫瑰精油");
        host.tapText("今日爆款");
        assertOpens(GoodsDetailRootFragemet.class, "2014", opened());
        host.tap(R.id.ts_daily);
        assertOpens(DailyDetailFragment.class, "501", opened());
        host.tap(R.id.tv_search_title);
        assertSame(SearchHomeFragment.class, opened().getSerializableExtra("fragment"));
    }

    /** JB.8: the classic page (nothing creates it: opened as NavUtils would) shows the home data. */
    @Test
    public void classicPageShowsHomeAndHidesDaily() {
        Bundle args = new Bundle();
        args.putSerializable("extra_Serializable", JSON.parseObject(host.server.store.obj("home").toJSONString(), HomeEntity.class));
        HomePageFragment page = (HomePageFragment) ((FragmentActivity) host.openFragment(HomePageFragment.class, args))
                .getSupportFragmentManager().getFragments().get(0);
        shows("按摩精油", "签到有礼", "大家在抢", "限量抢购", "今日爆款", "01", "02", "05", "秒杀精油", "今日话题：如何放松", "居家好物");
        host.tapText("大家在抢");
        assertOpens(GoodsDetailRootFragemet.class, "2015", opened());
        page.mQianggouLV.performItemClick(page.mQianggouLV.getChildAt(1), 1, 1);
        assertOpens(GoodsDetailRootFragemet.class, "2009", opened());
        page.hideDaily();
        assertEquals(View.GONE, page.dallyV.getVisibility());
    }

    /** JB.9: page 3 banners open their ad and count the hit; goods show. */
    @Test
    public void page3() {
        assertSame(HomePageFragment3.class, home(3, true).getClass());
        shows("玫瑰精油", "¥59");
        assertOpens(GoodsDetailRootFragemet.class, "2001", tapFirst(R.id.recycler_banner));
        host.waitUntil(() -> !host.server.received("/statistics/ad").isEmpty());
        assertEquals("10101", host.server.received("/statistics/ad").get(0).param("ad_id"));
    }

    /** JB.10: the online page 4 builds every section from top_ads; the service opens the chat. */
    @Test
    public void onlinePage4() {
        home(4, true);
        shows("春季焕新", "特价专区", "全场五折");
        host.tapText("特价专区");
        assertOpens(GoodsListContainerFragment.class, "21", opened());
        host.tap(R.id.iv_kefu);
        assertSame(OnlineServiceFragment.class, opened().getSerializableExtra("fragment"));
    }

    /** JB.11: page 5 (ads 591): prices, "全部分类" to the template's category page, ads. */
    @Test
    public void page5() {
        TemplateManage.getInstance().setTemplate(JSON.parseObject(host.server.store.obj("template").toJSONString(), TemplateEntity.class));
        assertSame(HomePageFragment5.class, home(5, false).getClass());
        shows("好物591-4", "￥21.00");
        host.tapText("好物591-4");
        assertOpens(GoodsDetailRootFragemet.class, "2005", opened());
        host.tapText("全部分类");
        assertSame(CategoryHomeFragment.class, opened().getSerializableExtra("fragment"));
    }

    /** JB.12: page 6 (ads 696): floors; search opens search. */
    @Test
    public void page6() {
        home(6, false);
        host.tapText("好物696-13");
        assertOpens(GoodsDetailRootFragemet.class, "2014", opened());
        host.tap(R.id.tv_search);
        assertSame(SearchHomeFragment.class, opened().getSerializableExtra("fragment"));
    }

    /** JB.13: page 7 (ads 616): the staggered grid. */
    @Test
    public void page7() {
        home(7, false);
        host.tapText("好物616-8");
        assertOpens(GoodsDetailRootFragemet.class, "2009", opened());
    }

    /** JB.14: page 8 (ads 846): titled cards. */
    @Test
    public void page8() {
        home(8, false);
        shows("好物846-6", "副标题6");
        host.tapText("好物846-3");
        assertOpens(GoodsDetailRootFragemet.class, "2004", opened());
    }

    /** JB.15: page 9 (ads 856): the 3-column grid. */
    @Test
    public void page9() {
        home(9, false);
        assertOpens(GoodsDetailRootFragemet.class, "2001", tapFirst(R.id.rv_f1));
    }

    /** JB.16: page 10 (ads 461): titled banners. */
    @Test
    public void page10() {
        home(10, false);
        host.tapText("好物461-1");
        assertOpens(GoodsDetailRootFragemet.class, "2002", opened());
    }

    /** JB.17: page 11 (ads 651): the 2-column section starts at item 3. */
    @Test
    public void page11() {
        home(11, false);
        assertOpens(GoodsDetailRootFragemet.class, "2004", tapFirst(R.id.rv_f1));
    }

    /** JB.18: page 12 (ads 886): titled cards. */
    @Test
    public void page12() {
        home(12, false);
        host.tapText("好物886-3");
        assertOpens(GoodsDetailRootFragemet.class, "2004", opened());
    }

    /** JB.19: page 13 (ads 901): text rows from item 3. */
    @Test
    public void page13() {
        home(13, false);
        shows("好物901-3", "副标题4");
        host.tapText("好物901-4");
        assertOpens(GoodsDetailRootFragemet.class, "2005", opened());
    }

    /** JB.20: page 14 (ads 911): icons, then wide images from item 5. */
    @Test
    public void page14() {
        home(14, false);
        assertOpens(GoodsDetailRootFragemet.class, "2006", tapFirst(R.id.rv_f1));
    }

    /** JB.21: page 15 (ads 926): squares, the fifth item as the strip. */
    @Test
    public void page15() {
        home(15, false);
        host.tap(R.id.img_bottom);
        assertOpens(GoodsDetailRootFragemet.class, "2005", opened());
    }

    /** JB.21: a row recycled for the short last page hides the slots that page leaves empty. */
    @Test
    @SuppressWarnings("unchecked")
    public void page15ShortLastPage() {
        JSONArray ads = host.server.store.obj("ads_home").getJSONArray("926");
        ads.add(ads.get(0));
        ads.add(ads.get(1));
        home(15, false);
        RecyclerView pages = (RecyclerView) host.find(R.id.rv_f0);
        RecyclerView.ViewHolder row = pages.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) pages.getAdapter()).onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_2).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_3).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.img_bottom).getVisibility());
    }

    /** JB.22: page 16 (ads 711): squares from item 6. */
    @Test
    public void page16() {
        home(16, false);
        assertEquals((1080 - 120) / 2 + 240, host.find(R.id.rv_f1).getLayoutParams().height); // tile + 80 dp at xxhdpi
        assertOpens(GoodsDetailRootFragemet.class, "2007", tapFirst(R.id.rv_f1));
    }

    /** A template page with fewer ads than it lays out says so and shows none. */
    @Test
    public void tooFewAdsToast() {
        JSONArray ads = host.server.store.obj("ads_home").getJSONArray("696");
        ads.remove(ads.size() - 1);
        home(6, false);
        assertEquals("广告位数不能小于32个", ShadowToast.getTextOfLatestToast());
        assertTrue(!host.texts().contains("好物696-13"));
        host.back();
        ads = host.server.store.obj("ads_home").getJSONArray("591");
        ads.remove(ads.size() - 1);
        home(5, false);
        assertEquals("广告位数不能小于22个", ShadowToast.getTextOfLatestToast());
    }
}
