// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: set up once by the
// Application (log switch, network monitor); keeps the current network type up to date.
package com.zhusx.core.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zhusx.core.debug.LogUtil;
import com.zhusx.core.utils._Networks;

public class ZsxApplicationManager {
    /** Network type now; followed while the monitor runs (setMonitorNet(true)). */
    public static _Networks.NetType _Current_NetWork_Status = _Networks.NetType.NoneNet;

    public static Builder builder(Application application) {
        return new Builder(application);
    }

    public static class Builder {
        private final Application application;
        private boolean monitorNet;
        private boolean logDebug;

        Builder(Application application) {
            this.application = application;
        }

        public Builder setMonitorNet(boolean monitorNet) {
            this.monitorNet = monitorNet;
            return this;
        }

        public Builder setLogDebug(boolean logDebug) {
            this.logDebug = logDebug;
            return this;
        }

        public void build() {
            LogUtil.DEBUG = logDebug;
            _Current_NetWork_Status = _Networks.getNetType(application);
            if (monitorNet) {
                application.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        _Current_NetWork_Status = _Networks.getNetType(context);
                    }
                }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }
}
