/*
 * Receives activity lifecycle calls so that page statistics can follow the visible page.
 */
package com.galteno.common.service;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 页面统计(随页面生命周期调用)
 */
public interface IMobileAnalyticsService {
    void onStart(Activity activity);

    void onStop();

    void onConfigurationChanged(Configuration configuration);
}
