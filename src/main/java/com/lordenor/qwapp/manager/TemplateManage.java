/*
 * Holds one shared TemplateEntity and turns its numeric template ids into UI choices.
 * category_template_id selects a fragment, either as a new instance or as its class.
 * users_template_id and sites_template_id add a suffix to resource names, which are then looked up
 * by reflection on the generated R classes. The entity should be set through setTemplate before
 * the category methods run, because those methods read the field directly.
 */
package com.lordenor.qwapp.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.TemplateEntity;
import com.lordenor.qwapp.ui.categorys.CategoryFragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome10Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome11Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome12Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome13Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome14Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome15Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome4Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome5Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome6Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome7Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome8Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome9Fragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryListFragment;
import com.lordenor.qwapp.ui.categorys.fragment.DiscoverHomeFragment;

import java.lang.reflect.Field;

public class TemplateManage {

    private static TemplateManage manage;

    public static TemplateManage getInstance() {
        // Created on the first call and then reused for every later call.
        if (manage == null) {
            manage = new TemplateManage();
        }

        return manage;
    }

    private TemplateEntity template;


    public TemplateEntity getTemplate() {
        // Hands callers an empty entity when none has been set. The two category methods and
        // getDrawable read the field directly, not through this getter.
        if (template == null) {
            template = new TemplateEntity();
        }
        return template;
    }

    public void setTemplate(TemplateEntity template) {
        // Passing null here makes the next getTemplate call create a fresh empty entity.
        this.template = template;
    }


    /**
     * Maps ids 0 to 15 onto fragments, with 1 going to DiscoverHomeFragment. Id 0 and any unlisted
     * id, such as 16 or -1, both give CategoryFragment.
     */
    public Fragment createCategoryFragment() {
        _BaseFragment fragment;
        switch (template.category_template_id) {
            case 0:
                fragment = new CategoryFragment();
                break;
            case 2:
                fragment = new CategoryHomeFragment();
                break;
            case 3:
                fragment = new CategoryListFragment();
                break;
            case 4:
                fragment = new CategoryHome4Fragment();
                break;
            case 5:
                fragment = new CategoryHome5Fragment();
                break;
            case 6:
                fragment = new CategoryHome6Fragment();
                break;
            case 7:
                fragment = new CategoryHome7Fragment();
                break;
            case 8:
                fragment = new CategoryHome8Fragment();
                break;
            case 9:
                fragment = new CategoryHome9Fragment();
                break;
            case 10:
                fragment = new CategoryHome10Fragment();
                break;
            case 11:
                fragment = new CategoryHome11Fragment();
                break;
            case 12:
                fragment = new CategoryHome12Fragment();
                break;
            case 13:
                fragment = new CategoryHome13Fragment();
                break;
            case 14:
                fragment = new CategoryHome14Fragment();
                break;
            case 15:
                fragment = new CategoryHome15Fragment();
                break;
            case 1:
                fragment = new DiscoverHomeFragment();
                break;
            default:
                fragment = new CategoryFragment();
                break;

        }
        return fragment;
    }

    /**
     * Uses the same id-to-fragment table as createCategoryFragment but returns the class instead,
     * so the two switches must be changed together.
     */
    public Class getCategoryFragmentClass() {
        Class fragmentClass;
        switch (template.category_template_id) {
            case 0:
                fragmentClass = CategoryFragment.class;
                break;
            case 2:
                fragmentClass = CategoryHomeFragment.class;
                break;
            case 3:
                fragmentClass = CategoryListFragment.class;
                break;
            case 4:
                fragmentClass = CategoryHome4Fragment.class;
                break;
            case 5:
                fragmentClass = CategoryHome5Fragment.class;
                break;
            case 6:
                fragmentClass = CategoryHome6Fragment.class;
                break;
            case 7:
                fragmentClass = CategoryHome7Fragment.class;
                break;
            case 8:
                fragmentClass = CategoryHome8Fragment.class;
                break;
            case 9:
                fragmentClass = CategoryHome9Fragment.class;
                break;
            case 10:
                fragmentClass = CategoryHome10Fragment.class;
                break;
            case 11:
                fragmentClass = CategoryHome11Fragment.class;
                break;
            case 12:
                fragmentClass = CategoryHome12Fragment.class;
                break;
            case 13:
                fragmentClass = CategoryHome13Fragment.class;
                break;
            case 14:
                fragmentClass = CategoryHome14Fragment.class;
                break;
            case 15:
                fragmentClass = CategoryHome15Fragment.class;
                break;
            case 1:
                fragmentClass = DiscoverHomeFragment.class;
                break;
            default:
                fragmentClass = CategoryFragment.class;
                break;

        }
        return fragmentClass;
    }

    /**
     * Builds the layout name source + "_" + users_template_id. For example, source "abc" with id 2
     * looks up R.layout.abc_2. The default is R.layout.fragment_user_center, not source itself.
     * That default is returned when the template is null, when the id is 0, or when no such field
     * exists.
     */
    public int getUserCenterLayoutId(String source) {
        int id = R.layout.fragment_user_center;
        if (null != template && template.users_template_id != 0) {
            source += "_";
            source += template.users_template_id;
            Field field;
            try {
                // R.layout fields are static ints, so getInt is called with a null receiver.
                field = R.layout.class.getDeclaredField(source);
                field.setAccessible(true);
                id = field.getInt(null);
            } catch (NoSuchFieldException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return id;
    }

    /**
     * Adds the sites_template_id suffix, capped at 3. Id 2 gives "name_2", id 5 gives "name_3",
     * and 0 leaves the name unchanged.
     */
    public Drawable getDrawable(String source, Context context) {
        if (template.sites_template_id != 0) {
            source += "_";
            source += (template.sites_template_id <= 3) ? template.sites_template_id : 3;
        }
        Field field;
        try {
            // A negative id yields a name such as "name_-1", which no Java field can have, so the
            // lookup fails and the method returns null.
            field = R.drawable.class.getDeclaredField(source);
            field.setAccessible(true);
            int id = field.getInt(null);
            // The id comes from a static R.drawable field, and the Drawable is loaded through the
            // context's Resources.
            return context.getResources().getDrawable(id);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Null is returned whenever the reflective lookup fails, so callers must handle a missing
        // drawable.
        return null;
    }
}
