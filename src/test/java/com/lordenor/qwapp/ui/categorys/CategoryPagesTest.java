package com.lordenor.qwapp.ui.categorys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.TemplateEntity;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryListFragment;
import com.lordenor.qwapp.ui.categorys.fragment.DiscoverHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * JA.21, JC.1–JC.5: the template store; category_template_id picks the category page (TemplateManage); the plain category
 * pages show the categories (全部分类) and lead to their goods lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryPagesTest extends CategoryTestBase {

    private void tapAndCheck(String text, Class<?> opened, String key, String value) {
        host.tapText(text);
        host.follow();
        assertEquals(opened, fragment().getClass());
        assertEquals(value, fragment().getArguments().getString(key));
        host.back();
    }

    @Test
    public void templateIdsPickTheirPages() throws Exception {
        Class<?>[] pages = {CategoryFragment.class, DiscoverHomeFragment.class, CategoryHomeFragment.class, CategoryListFragment.class};
        TemplateEntity template = new TemplateEntity();
        TemplateManage.getInstance().setTemplate(template);
        for (int id = 0; id <= 16; id++) {
            template.category_template_id = id;
            Class<?> expected = id < 4 ? pages[id] : id == 16 ? CategoryFragment.class
                    : Class.forName("com.lordenor.qwapp.ui.categorys.fragment.CategoryHome" + id + "Fragment");
            assertEquals(expected, TemplateManage.getInstance().getCategoryFragmentClass());
            assertEquals(expected, TemplateManage.getInstance().createCategoryFragment().getClass());
        }
    }

    @Test
    public void templateStoreDrawablesFollowTheSiteTemplate() { // JA.21: ee_1..ee_3 exist, plain ee does not
        TemplateEntity template = new TemplateEntity();
        TemplateManage.getInstance().setTemplate(template);
        assertEquals(template, TemplateManage.getInstance().getTemplate());
        Application app = RuntimeEnvironment.getApplication();
        assertNull(TemplateManage.getInstance().getDrawable("ee", app));
        template.sites_template_id = 2;
        assertEquals(R.drawable.ee_2, shadowOf(TemplateManage.getInstance().getDrawable("ee", app)).getCreatedFromResId());
        template.sites_template_id = 9;
        assertEquals(R.drawable.ee_3, shadowOf(TemplateManage.getInstance().getDrawable("ee", app)).getCreatedFromResId());
    }

    @Test
    public void defaultPageShowsTheChildrenOfTheChosenCategory() {
        openCategory(0);
        assertTrue(host.texts().contains("口腔护理"));
        host.tapText("居家生活");
        assertFalse(host.texts().contains("口腔护理"));
        tapAndCheck("香薰蜡烛", GoodsListContainerFragment.class, "extra_id", "21");
    }

    @Test
    public void discoverShowsHotKeysAndCategories() {
        openCategory(1);
        tapAndCheck("精油", SearchResultFragment.class, "extra_String", "精油");
        tapAndCheck("健康保健", GoodsListContainerFragment.class, "extra_id", "3");
    }

    @Test
    public void allCategoriesShowEveryCategory() {
        openCategory(2);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("个护清洁", "洗发护发", "居家生活", "收纳整理")));
        tapAndCheck("维生素", GoodsListContainerFragment.class, "extra_id", "31");
        tapAndCheck("居家生活", GoodsListContainerFragment.class, "extra_String", "居家生活");
    }

    @Test
    public void categoryListShowsEveryCategory() {
        openCategory(3);
        assertEquals(9, ((android.widget.ListView) host.find(R.id.lv_category)).getAdapter().getCount());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("个护清洁", "洗发护发", "健康保健")));
        tapAndCheck("个护清洁", GoodsListContainerFragment.class, "extra_id", "1");
    }
}
