/*
 * Eager singleton over the app_preference SharedPreferences file, used to read and write string
 * values.
 */
package com.eldero.hnzwfw.android.activity.launcher.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

/**
 * 应用偏好（字符串）
 */
public class AppPreference {

    private static final AppPreference INSTANCE = new AppPreference();

    public static AppPreference getInstance() {
        return INSTANCE;
    }

    private AppPreference() {
    }

    private SharedPreferences preferences() {
        // Fetched on every call instead of cached; the platform hands back the same instance for
        // the same file name.
        return Utils.getContext().getSharedPreferences("app_preference", Context.MODE_PRIVATE);
    }

    public String getSharePreferences(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void setSharedPreferences(String key, String value) {
        // apply writes to disk in the background, but the next read already sees the new value in
        // memory.
        preferences().edit().putString(key, value).apply();
    }
}
