package com.lordenor.qwapp.ui.categorys;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.TemplateEntity;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.CommonActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The category area's tests: a host with the stand-in server, Fresco for the pages' images, and
 * the category page opened as the home pages open it (TemplateManage's class in CommonActivity).
 */
public abstract class CategoryTestBase {
    protected Host host;

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Opens the category page of this category_template_id. */
    protected void openCategory(int templateId) {
        TemplateEntity template = new TemplateEntity();
        template.category_template_id = templateId;
        TemplateManage.getInstance().setTemplate(template);
        host.openFragment(TemplateManage.getInstance().getCategoryFragmentClass(), null);
    }

    protected Fragment fragment() {
        return ((CommonActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected RecyclerView recycler(int id) {
        return (RecyclerView) host.find(id);
    }

    /** Taps the item at position of the list and follows to the page it opens. */
    protected void tapItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.follow();
    }

    /** The page opened last is this fragment with this extra_id. */
    protected void assertOpened(Class<?> cls, String extraId) {
        Bundle args = fragment().getArguments();
        assertEquals(cls, fragment().getClass());
        assertEquals(extraId, args.getString("extra_id"));
    }
}
