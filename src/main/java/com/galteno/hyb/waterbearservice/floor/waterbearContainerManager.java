/*
 * Implements WaterBearContainerService by starting WaterBearShowActivity with the page code as an
 * extra.
 */
package com.galteno.hyb.waterbearservice.floor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.hnzwfw.android.activity.launcher.activity.WaterBearShowActivity;

/**
 * 用 WaterBearShowActivity（extra "pageCode"）承载楼层页面
 */
public class waterbearContainerManager implements WaterBearContainerService {
    @Override
    public void openPage(Context context, String pageCode) {
        // A null context or an empty page code opens nothing.
        if (context == null || TextUtils.isEmpty(pageCode)) {
            return;
        }
        Intent intent = new Intent(context, WaterBearShowActivity.class);
        intent.putExtra("pageCode", pageCode);
        // Starting an activity from a non-activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
