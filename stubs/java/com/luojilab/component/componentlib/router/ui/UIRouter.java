/*
 * Stand-in for the DDComponent router's UIRouter (not served by Maven Central). Components
 * register their UI routers; openUri hands a URI (e.g. DDComp://school/home) with its Bundle to the
 * router that owns it, and is false when none does.
 */
package com.luojilab.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class UIRouter {
    private static final UIRouter sInstance = new UIRouter();
    private final List<IComponentRouter> mRouters = new ArrayList<>();

    public static UIRouter getInstance() {
        return sInstance;
    }

    public synchronized void registerUI(IComponentRouter router) {
        if (!mRouters.contains(router)) mRouters.add(router);
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        Uri uri = Uri.parse(url);
        List<IComponentRouter> routers;
        synchronized (this) {
            routers = new ArrayList<>(mRouters);
        }
        for (IComponentRouter router : routers) {
            if (router.verifyUri(uri)) {
                return router.openUri(context, uri, bundle);
            }
        }
        return false;
    }
}
