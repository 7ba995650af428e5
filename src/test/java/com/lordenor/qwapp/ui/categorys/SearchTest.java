package com.lordenor.qwapp.ui.categorys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * JC.23–JC.24: the search page (hot keywords, history, an empty keyword refused) and its results
 * (goods whose name holds the keyword).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchTest extends CategoryTestBase {

    private ListView results() {
        return (ListView) host.find(R.id.lv_goods);
    }

    @Test
    public void searchFindsGoodsByKeyword() {
        host.openFragment(SearchHomeFragment.class, null);
        assertEquals("精油", PreferenceManager.getString(PreferenceManager.PreKey.s热搜关键词, "")); // first hot keyword
        host.type(R.id.et_search, "牙膏");
        host.tap(R.id.tv_search_submit);
        host.follow();
        assertEquals(SearchResultFragment.class, fragment().getClass());
        assertEquals("牙膏", host.server.received("/search").get(0).param("keyword"));
        assertEquals(2, results().getAdapter().getCount());
        GoodsCategoryDetailEntity.GoodsInfo goods = (GoodsCategoryDetailEntity.GoodsInfo) results().getAdapter().getItem(0);
        assertEquals("清风薄荷牙膏", goods.goods_name);
        assertEquals(4, goods.word_pos.get(0).start);
        assertTrue(host.texts().contains("清风美白牙膏"));
        host.back();
        // the keyword is in the history; a tap on it searches again
        assertTrue(host.texts().contains("牙膏"));
        host.tapText("精油");
        host.follow();
        assertEquals(2, results().getAdapter().getCount());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        host.openFragment(SearchHomeFragment.class, null);
        host.type(R.id.et_search, "  ");
        host.tap(R.id.tv_search_submit);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        host.follow();
        assertEquals(SearchHomeFragment.class, fragment().getClass());
        assertTrue(host.server.received("/search").isEmpty());
    }

    @Test
    public void aSearchAdShowsItsResultsOrNone() {
        HomeEntity.gotoActivity(17, "没有的东西", RuntimeEnvironment.getApplication());
        host.launch(CommonActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, results().getAdapter().getCount());
        assertEquals(View.VISIBLE, host.find(R.id.tv_empty).getVisibility());
    }
}
