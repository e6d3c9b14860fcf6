package com.galteno.baselib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨号: 打开拨号界面并填入号码
 */
public class PhoneCallUtil {
    public static void phoneCall(String number, Activity activity) {
        if (activity == null || number == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }
}
