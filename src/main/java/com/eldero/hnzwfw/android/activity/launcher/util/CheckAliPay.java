/*
 * Reports whether any installed activity handles a view intent for the alipays scheme, using
 * resolveActivity rather than a package lookup.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 检查是否安装了支付宝
 */
public class CheckAliPay {

    public static boolean isAliPayInstalled(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
