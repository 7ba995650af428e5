// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: the kind of
// network the device is on.
package com.zhusx.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class _Networks {
    public enum NetType {Wifi, Mobile, NoneNet}

    public static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NoneNet;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.Wifi : NetType.Mobile;
    }
}
