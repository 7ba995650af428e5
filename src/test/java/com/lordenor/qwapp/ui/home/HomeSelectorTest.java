package com.lordenor.qwapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.ui.HtmlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** JB.1–JB.3: the home tab loads 首页 and places the page of the site's template id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeSelectorTest extends HomeHost {

    /** JB.1: online, ids 0–4 have their pages and any other id gets page 0 (read as HomeEntity). */
    @Test
    public void onlinePlacesThePageOfTheTemplate() {
        assertSame(HomePageFragment1.class, home(1, true).getClass());
        assertSame(HomeOnLinePageFragment4.class, home(4, true).getClass());
        Fragment page = home(9, true);
        assertSame(HomePageFragment0.class, page.getClass());
        assertTrue(page.getArguments().getSerializable("extra_Serializable") instanceof HomeEntity);
    }

    /** JB.1: in review, ids 5–16 have their pages and an unknown id gets page 3 (id 4: JL.2). */
    @Test
    public void reviewPlacesTheTemplatePages() {
        assertSame(HomePageFragment16.class, home(16, false).getClass());
        assertSame(HomePageFragment3.class, home(40, false).getClass());
    }

    /** JB.1: a failed load shows its message with a retry; the retry places the page. */
    @Test
    public void failedLoadRetriesOnTap() {
        String url = Canstants.HOST_URL;
        Canstants.HOST_URL = url + "/off";
        assertEquals(null, home(3, true));
        Canstants.HOST_URL = url;
        host.tapText("点击重试");
        assertSame(HomePageFragment3.class, selector.getChildFragmentManager().findFragmentById(R.id.llayout_main).getClass());
    }

    /** JB.2: with the forum turned off the template-2 page hides its daily topics. */
    @Test
    public void hideDailyHidesTheDailyOfPage2() {
        assertSame(HomePageFragment2.class, home(2, true).getClass());
        assertEquals(View.VISIBLE, host.find(R.id.llayout_daily).getVisibility());
        selector.setHideDaily();
        assertEquals(View.GONE, host.find(R.id.llayout_daily).getVisibility());
    }

    /** JB.2: the desktop turns the forum off (channel_show 0) before 首页 answers; page 2 placed after hides its daily. */
    @Test
    public void forumOffBeforeTheHomeLoadsHidesTheDailyOfPage2() {
        host.server.store.obj("template").put("sites_template_id", 2);
        host.server.store.obj("config").getJSONObject("base_data").put("channel_show", 0);
        MainActivity main = SplashTest.toMain(host);
        host.settle();
        assertSame(HomePageFragment2.class, DesktopTest.shown(main).getChildFragmentManager().findFragmentById(R.id.llayout_main).getClass());
        assertEquals(View.GONE, host.find(R.id.llayout_daily).getVisibility());
    }

    /** JB.3: in review, template 0 shows the web home instead of a template page. */
    @Test
    public void reviewTemplate0ShowsTheWebHome() {
        Fragment page = home(0, false);
        assertSame(HtmlFragment.class, page.getClass());
        assertEquals("https://api.example/ht1", page.getArguments().getString("extra_id"));
        assertEquals(5, page.getArguments().getInt("extra_Integer"));
    }
}
