/*
 * Registers a router for the school component with UIRouter when onCreate runs. The router claims
 * URIs with scheme DDComp and host school, and openUri starts SchoolHomePageFragment through
 * NavUtils for /home.
 */
package com.solvotra.component_school.applike;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.luojilab.component.componentlib.router.ui.IComponentRouter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.lordenor.qwapp.util.NavUtils;
import com.solvotra.component_school.SchoolHomePageFragment;

/**
 * 微课堂组件: 启动时向 UIRouter 注册 DDComp://school/... 的页面
 */
public class SchoolAppLike {

    private static final IComponentRouter router = new IComponentRouter() {
        @Override
        public boolean openUri(Context context, Uri uri, Bundle bundle) {
            if ("/home".equals(uri.getPath())) {
                NavUtils.startActivityForFragment(context, SchoolHomePageFragment.class, bundle);
                return true;
            }
            return false;
        }

        @Override
        public boolean verifyUri(Uri uri) {
            // Comparing from the constant side makes a URI without scheme or host return false.
            return "DDComp".equals(uri.getScheme()) && "school".equals(uri.getHost());
        }
    };

    public void onCreate() {
        UIRouter.getInstance().registerUI(router);
    }
}
