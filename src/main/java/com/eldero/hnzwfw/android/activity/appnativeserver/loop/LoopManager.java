/*
 * Singleton that starts or stops SyncService through the application context held by
 * ContextHolder.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.loop;

import android.content.Context;
import android.content.Intent;

import com.eldero.hnzwfw.android.activity.launcher.server.SyncService;
import com.galteno.baselib.utils.ContextHolder;

/**
 * 授权轮询：开始/停止 SyncService（定时请求 round，收到授权信息时弹出授权）
 */
public class LoopManager {
    private static LoopManager instance;

    public static synchronized LoopManager getInstance() {
        if (instance == null) {
            instance = new LoopManager();
        }
        return instance;
    }

    public void startLoop() {
        Context context = ContextHolder.getContext();
        // Starting while it runs creates no second service; the platform delivers another start to
        // the running one.
        context.startService(new Intent(context, SyncService.class));
    }

    public void stopLoop() {
        Context context = ContextHolder.getContext();
        context.stopService(new Intent(context, SyncService.class));
    }
}
