/*
 * Static helpers for the launcher: the app version, device and system strings, system bar sizes
 * read from framework dimension resources, and the live activities read by reflection from
 * ActivityThread. They also join H5 event names and look up H5Service from the micro-application
 * context. Each method stands alone, and none keeps state.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;
import com.galteno.baselib.application.TopActivityManager;
import com.ta.utdid2.device.UTDevice;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备、版本、界面尺寸等通用方法
 */
public class LauncherUtils {

    /**
     * 应用版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null context, an unknown package or a null versionName all give "", so in these
            // cases the caller gets a string rather than null.
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName() {
        // Uses the context held by TopActivityManager, with the same empty-string fallbacks.
        return getVersionName(TopActivityManager.getContext());
    }

    public static int parseColor(String color) {
        // An unrecognised color string makes Color.parseColor throw IllegalArgumentException, and
        // nothing here catches it.
        return Color.parseColor(color);
    }

    /**
     * 设备唯一标识
     */
    public static String getUtdid(Context context) {
        return UTDevice.getUtdid(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 底部导航栏高度（像素）
     */
    public static int getNavigationBarHeight(Context context) {
        // getIdentifier returns 0 when the framework defines no such dimension, which gives a
        // height of 0. Only the configured dimension is read; nothing checks whether the bar is
        // actually shown.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarByReflex(Context context) {
        // Same lookup as getNavigationBarHeight, but for status_bar_height; the result is 0 when
        // it is not defined.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 当前进程中所有存活的 Activity
     */
    public static List<Activity> getAllActivitys() {
        List<Activity> list = new ArrayList<>();
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // currentActivityThread() is static, so invoke gets a null target. Its private
            // mActivities map is then read, and each value is a record whose activity field holds
            // the instance.
            Object currentActivityThread = activityThread.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThread.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(currentActivityThread);
            for (Object record : activities.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null) {
                    list.add(activity);
                }
            }
        } catch (Exception e) {
            // Any reflection failure stops the walk and returns whatever was collected so far,
            // which may be an empty list.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 合并 H5 事件名，多个事件以 "|" 分隔
     */
    public static String mergeH5Event(String... events) {
        // Example: ("a", "b") gives "a|b", and no arguments give "".
        return TextUtils.join("|", events);
    }

    public static H5Service getH5Service() {
        return (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
    }
}
