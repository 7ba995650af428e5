package com.lordenor.qwapp.ui.categorys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONArray;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * JC.6–JC.17: each category template page shows the ads of its position (ads_category.json) and a
 * tap on an ad opens where the ad leads (type 5: the goods list of its category).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryHomePagesTest extends CategoryTestBase {

    /** Opens template page, checks the list's size, taps an item and checks the category opened. */
    private void check(int template, int listId, int count, int tap, String category) {
        // The count is read from the adapter rather than the screen, so rows not laid out still
        // count; tapItem follows the started activity before assertOpened reads the fragment.
        openCategory(template);
        assertEquals(count, recycler(listId).getAdapter().getItemCount());
        tapItem(recycler(listId), tap);
        assertOpened(GoodsListContainerFragment.class, category);
    }

    @Test
    public void template4() {
        check(4, R.id.rv_f1, 4, 1, "12");
        // The tap on ad 1 also reports the ad to the statistics endpoint, and the first such
        // request carries the ad's id.
        assertEquals("59602", host.server.received("/statistics/ad").get(0).param("ad_id"));
    }

    @Test
    public void template5() {
        check(5, R.id.rv_f1, 6, 0, "12"); // ad 0 is the background
    }

    @Test
    public void template6() {
        check(6, R.id.rv_f1, 6, 5, "32");
    }

    @Test
    public void template7() {
        check(7, R.id.rv_f1, 2, 0, "11");
        // Going back returns to the template page, so its fixed bottom image and search box can be
        // tapped after the list item.
        host.back();
        host.tap(R.id.iv_imgbottom2);
        host.follow();
        assertOpened(GoodsListContainerFragment.class, "22");
        host.back();
        host.tap(R.id.tv_search);
        host.follow();
        assertEquals(SearchHomeFragment.class, fragment().getClass());
    }

    @Test
    public void template8() {
        openCategory(8);
        assertEquals(8, recycler(R.id.rv_f1).getAdapter().getItemCount());
        // check opens the page a second time, so rv_f1's count of 8 is taken on a fresh page
        // before rv_f2 is checked.
        check(8, R.id.rv_f2, 3, 0, "3");
    }

    @Test
    public void template9() {
        check(9, R.id.rv_f1, 2, 1, "12");
    }

    @Test
    public void template10() {
        openCategory(10);
        assertEquals(3, recycler(R.id.rv_f1).getAdapter().getItemCount());
        check(10, R.id.rv_f2, 3, 0, "22");
    }

    @Test
    public void template11() {
        check(11, R.id.rv_f1, 6, 0, "11");
        host.back();
        host.tapText("维生素");
        host.follow();
        assertOpened(GoodsListContainerFragment.class, "31");
    }

    @Test
    public void template11ShowsAShortList() {
        JSONArray ads = host.server.store.obj("ads_category").getJSONArray("891");
        // Removing the sixth ad stored under key 891 makes template 11 show a list of 5 instead of
        // failing.
        ads.remove(5);
        check(11, R.id.rv_f1, 5, 0, "11");
    }

    @Test
    public void template12() {
        openCategory(12);
        assertEquals(2, recycler(R.id.rv_f1).getAdapter().getItemCount());
        check(12, R.id.rv_f2, 1, 0, "21");
    }

    @Test
    public void template13() {
        check(13, R.id.rv_f1, 2, 0, "12");
    }

    @Test
    public void template14() {
        openCategory(14);
        assertEquals(1, recycler(R.id.rv_f2).getAdapter().getItemCount());
        assertTrue(host.texts().contains("精选好物"));
        host.tapText("口腔护理");
        host.follow();
        assertOpened(GoodsListContainerFragment.class, "12");
    }

    @Test
    public void template15() {
        check(15, R.id.rv_f1, 2, 1, "12");
    }

    @Test
    public void tooFewAdsShowNothingButAToast() {
        JSONArray ads = host.server.store.obj("ads_category").getJSONArray("701");
        ads.remove(6);
        openCategory(5);
        assertEquals("广告位数据不能少于7", ShadowToast.getTextOfLatestToast());
        // Template 5 needs at least 7 ads; with one removed, it shows a toast and never sets an
        // adapter on rv_f1.
        assertNull(recycler(R.id.rv_f1).getAdapter());
        host.server.store.obj("ads_category").getJSONArray("876").clear();
        openCategory(9);
        assertEquals("广告位数据不足", ShadowToast.getTextOfLatestToast());
    }
}
