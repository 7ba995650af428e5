/*
 * Stand-in for the UnionPay SDK's UPPayAssistEx (not served by Maven Central). Payment is a billing
 * service that is not rebuilt: paying needs UnionPay's payment plug-in, which is not installed here,
 * so startPay answers PLUGIN_NOT_FOUND and nothing is paid.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    /** The plug-in took the pay; its result would come back to onActivityResult. */
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    /** Pays the order's transaction number (tn); mode "00" is production, "01" test. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
