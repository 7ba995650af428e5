// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: Uri of a drawable
// resource in the "res" scheme that Fresco loads.
package com.zhusx.core.utils;

import android.content.Context;
import android.net.Uri;

public class _Uris {

    public static Uri fromResource(Context context, int resId) {
        return new Uri.Builder().scheme("res").authority(context.getPackageName())
                .path(String.valueOf(resId)).build();
    }
}
