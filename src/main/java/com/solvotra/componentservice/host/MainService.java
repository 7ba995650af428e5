/*
 * Host operations components call: open main screen or online service, read a flag.
 */
package com.solvotra.componentservice.host;

import android.content.Context;

public interface MainService {
    void goToMain(Context context);

    void goToOnlineService(Context context);

    Boolean isQingdou();
}
