/*
 * Stand-in for the DDComponent router's IComponentRouter (not served by Maven Central): a
 * component's UI router, which opens the component's pages for the URIs it owns
 * (e.g. DDComp://school/home).
 */
package com.luojilab.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public interface IComponentRouter {
    /** Opens the page of this URI with these extras; false when it has none. */
    boolean openUri(Context context, Uri uri, Bundle bundle);

    /** Whether this router owns the URI (its host). */
    boolean verifyUri(Uri uri);
}
