package com.galteno.baselib.sp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称缓存 {@link APSharedPreferences}, 同名返回同一个实例
 */
public class SharedPreferencesManager extends APSharedPreferences {

    private static final Map<String, SharedPreferencesManager> CACHE = new HashMap<>();

    private final Context context;

    private SharedPreferencesManager(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    public static synchronized SharedPreferencesManager getInstance(Context context, String name) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferencesManager manager = CACHE.get(name);
        if (manager == null || manager.context != app) {
            manager = new SharedPreferencesManager(app, name);
            CACHE.put(name, manager);
        }
        return manager;
    }
}
