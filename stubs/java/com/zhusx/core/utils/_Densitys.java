// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: dp to pixels.
package com.zhusx.core.utils;

import android.content.Context;

public class _Densitys {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
