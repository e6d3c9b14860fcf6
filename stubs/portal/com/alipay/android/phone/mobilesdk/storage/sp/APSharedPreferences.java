package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.SharedPreferences;

/**
 * Stand-in for the mPaaS preferences file: Android SharedPreferences with one pending editor that
 * commit/apply write out.
 */
public class APSharedPreferences {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    APSharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean putString(String key, String value) {
        edit().putString(key, value);
        return true;
    }

    public boolean putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return true;
    }

    public boolean putInt(String key, int value) {
        edit().putInt(key, value);
        return true;
    }

    public synchronized boolean commit() {
        boolean ok = editor == null || editor.commit();
        editor = null;
        return ok;
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
