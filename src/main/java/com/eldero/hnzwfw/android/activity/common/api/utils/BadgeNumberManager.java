/*
 * Sends a broadcast carrying a badge count for this app's launcher icon, tagged with the package
 * and launch activity, so a launcher that listens for the action can show it.
 */
package com.eldero.hnzwfw.android.activity.common.api.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：按启动页组件广播角标数（BADGE_COUNT_UPDATE，桌面自行显示）
 */
public class BadgeNumberManager {
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    private final Context mContext;

    private BadgeNumberManager(Context context) {
        // Prefers the application context, so the manager doesn't hold on to an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    /**
     * 设置角标数，0 为清除
     */
    public void setBadgeNumber(int number) {
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        // With no launch intent, the class-name extra is left out.
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative counts are sent as 0.
        intent.putExtra("badge_count", Math.max(number, 0));
        intent.putExtra("badge_count_package_name", mContext.getPackageName());
        if (component != null) {
            intent.putExtra("badge_count_class_name", component.getClassName());
        }
        mContext.sendBroadcast(intent);
    }
}
