/*
 * Static helpers for the app context and application from ContextHolder, the device brand and OS
 * release, screen size, scaling from a 750-pixel-wide design, HTML unescaping, and lookup of the
 * framework's RPC and task-schedule services.
 */
package com.eldero.hnzwfw.android.activity.common.api.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.galteno.baselib.utils.ContextHolder;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 常用：应用上下文、设备信息、750设计稿换算、mPaaS 服务
 */
public class Utils {

    public static Context getContext() {
        return ContextHolder.getContext();
    }

    public static Application getApplication() {
        return ContextHolder.getApplication();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 屏幕宽高 {宽, 高}
     */
    public static int[] getScreenDispaly(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, then height, both in pixels as the current display metrics report
        // them.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 750宽设计稿上的尺寸换算为本屏像素
     */
    public static int defaultToScreen750(Context context, float size) {
        // Scales by the screen width over 750 and truncates; 100 design units on a 1080-pixel-wide
        // screen give 144.
        return (int) (size * context.getResources().getDisplayMetrics().widthPixels / 750f);
    }

    public static String unescapeHtml4(String str) {
        return StringEscapeUtils.unescapeHtml4(str);
    }

    public static RpcService getRpcService() {
        // Looks the service up by interface name in the launcher's micro-application context and
        // casts the result.
        return (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
    }

    public static TaskScheduleService getTaskScheduleService() {
        return (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
    }
}
