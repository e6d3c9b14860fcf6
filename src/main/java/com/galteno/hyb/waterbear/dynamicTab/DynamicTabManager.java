/*
 * Fetches tab-bar configurations from the server, caches them as one JSON string in the dynamicTab
 * preferences, and notifies the app with a broadcast limited to its own package. getValidTab later
 * reads that cache and picks the first entry that has a tabConfig array and whose time window
 * contains the current time. fetchData and validTab share state only through the cached string, so
 * validTab returns null until a fetch has succeeded.
 */
package com.galteno.hyb.waterbear.dynamicTab;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 动态底部标签：服务端下发的标签配置。每项配置 {tabNum, tabConfig: [{tabName, iconUrl, checkedIconUrl,
 * fontColor, checkedFontColor, fontSize}], startTime, endTime}，在生效时间内（时间为空表示不限）的第一项有效。
 * 拉取成功后保存并发出 tabRef 广播，主界面据此刷新标签。
 */
public class DynamicTabManager {
    //标签配置更新广播
    public static final String tabRef = "com.galteno.hyb.waterbear.dynamicTab.refresh";
    //标签配置接口
    public static final String ROUTE_TAB_CONFIG = "waterbear/tab/config";

    private static final String SP_NAME = "dynamicTab";
    private static final String KEY_CONFIG = "tabConfigs";

    public interface proCustomTab {
        /**
         * @param currentJSONObject 当前有效的配置，没有时为 null
         */
        void onPro(JSONObject currentJSONObject);
    }

    private DynamicTabManager() {
    }

    private static class Holder {
        private static final DynamicTabManager sInstance = new DynamicTabManager();
    }

    public static DynamicTabManager getInstance() {
        return Holder.sInstance;
    }

    private static APSharedPreferences sp() {
        return SharedPreferencesManager.getInstance(ContextHolder.getContext(), SP_NAME);
    }

    /**
     * 拉取标签配置，成功后保存并广播 tabRef
     */
    public static void fetchData() {
        serviceManager.postWithUrl(serviceHost.waterBearBuildUrl(ROUTE_TAB_CONFIG), new JSONObject(), DynamicTabManager.class, new serviceManager.callback() {
            @Override
            public void onSuccess(Object responseObject) {
                JSONArray configs;
                // An array is stored as is, a single object is wrapped into a one-element array,
                // and any other response stores an empty array, which replaces the earlier
                // configs.
                if (responseObject instanceof JSONArray) {
                    configs = (JSONArray) responseObject;
                } else if (responseObject instanceof JSONObject) {
                    configs = new JSONArray();
                    configs.add(responseObject);
                } else {
                    configs = new JSONArray();
                }
                APSharedPreferences sp = sp();
                sp.putString(KEY_CONFIG, configs.toJSONString());
                sp.apply();
                Context context = ContextHolder.getContext();
                if (context != null) {
                    Intent intent = new Intent(tabRef);
                    // Setting the package limits delivery to receivers inside this app.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            }

            // A failed fetch leaves the cached configs as they were.
            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 当前有效的标签配置
     */
    public void getValidTab(proCustomTab callback) {
        // callback must not be null; the lookup runs synchronously on the caller's thread.
        callback.onPro(validTab(System.currentTimeMillis()));
    }

    /**
     * Takes the time as a parameter, so the same lookup works for any instant.
     */
    JSONObject validTab(long now) {
        String text = sp().getString(KEY_CONFIG, "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONArray configs;
        try {
            configs = JSON.parseArray(text);
        } catch (RuntimeException e) {
            return null;
        }
        for (int i = 0; configs != null && i < configs.size(); i++) {
            JSONObject config = configs.getJSONObject(i);
            if (config == null || config.getJSONArray("tabConfig") == null) {
                continue;
            }
            // A missing bound leaves that side of the window open. Both bounds are inclusive, so
            // with only endTime set, every time up to and including endTime matches.
            long start = time(config.get("startTime"), Long.MIN_VALUE);
            long end = time(config.get("endTime"), Long.MAX_VALUE);
            if (now >= start && now <= end) {
                return config;
            }
        }
        return null;
    }

    /**
     * 时间：毫秒数或 "yyyy-MM-dd HH:mm:ss"，为空时取 defaultValue
     */
    private static long time(Object value, long defaultValue) {
        // Numbers are used directly as epoch milliseconds.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return defaultValue;
        }
        try {
            // Strings are parsed in the device's default time zone. A format mismatch falls back
            // to defaultValue, so a malformed startTime opens the window rather than closing it.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(value.toString()).getTime();
        } catch (ParseException e) {
            return defaultValue;
        }
    }
}
