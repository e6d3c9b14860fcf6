package com.alipay.mobile.base.config;

import android.content.Context;

/**
 * Stand-in for the mPaaS switch-config service. The stand-in host has no config console: values are
 * the ones stored in the preferences file "mpaas_config" (none by default), so getConfig answers null
 * for a key nobody set and callers fall back to their own defaults.
 */
public class ConfigService {

    private final Context context;

    public ConfigService(Context context) {
        this.context = context;
    }

    public String getConfig(String key) {
        return context.getSharedPreferences("mpaas_config", Context.MODE_PRIVATE).getString(key, null);
    }
}
