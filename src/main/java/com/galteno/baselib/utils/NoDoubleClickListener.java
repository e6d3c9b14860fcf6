package com.galteno.baselib.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击: 两次点击间隔小于 {@link #MIN_CLICK_DELAY_TIME} 毫秒时忽略后一次
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 800;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
