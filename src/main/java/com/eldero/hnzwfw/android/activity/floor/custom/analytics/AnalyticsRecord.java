/*
 * Counts floor clicks in a private preferences file: every call raises a stored counter and stamps
 * the last click time. Without an application context it records nothing.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.galteno.baselib.utils.ContextHolder;

/**
 * 楼层点击统计：累计点击次数并记下最后一次点击时间（SP "AnalyticsRecord"）
 */
public class AnalyticsRecord {
    public static final String SP_NAME = "AnalyticsRecord";
    public static final String KEY_COUNT = "clickCount";
    public static final String KEY_LAST = "lastClickTime";

    public void onClick() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The count starts from 0 when absent, so the first click stores 1.
        sp.edit().putInt(KEY_COUNT, sp.getInt(KEY_COUNT, 0) + 1)
                .putLong(KEY_LAST, System.currentTimeMillis())
                .apply();
    }
}
