/*
 * Wraps one private SharedPreferences file, chosen by name when the instance is created. Each put,
 * remove and clear runs in its own editor and is saved with apply.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具：init()取默认文件，init(name)取指定文件
 */
public final class SPUtils {

    private static final String DEFAULT_NAME = "complat_sp";
    /**
     * Fixed per instance; two instances with the same name share the same underlying file.
     */
    private final SharedPreferences sp;

    private SPUtils(String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = UtilsInit.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils init() {
        return new SPUtils(DEFAULT_NAME);
    }

    public static SPUtils init(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously. The new value is visible to getString at once, but
        // a crash right after can lose it.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        // Delegates to the matching put overload; same behaviour.
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    /**
     * Returns defValue only when the key is absent. A key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this file only, not in other named files.
        sp.edit().clear().apply();
    }
}
