/*
 * Stand-in for the UnionPay payment control (com.unionpay.UPPayAssistEx), which no registry serves. The
 * payment control cannot be started here: startPay reports that it is missing and pays nothing.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
