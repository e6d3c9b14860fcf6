/*
 * Analytics facade. init takes the server url, app key, salt and device id, plus a consent flag
 * that setAgree can change later. Events go through onRecordEvent, either as an AppEvent or as a
 * key with a segmentation map. Page views are opened with beginLogPageView and closed with
 * endLogPageView, and activity lifecycle calls are forwarded through onStart, onStop and
 * onConfigurationChanged.
 */
package com.galteno.common.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.galteno.common.countlyModule.Type;
import com.galteno.common.countlyModule.event.AppEvent;

import java.util.Map;

/**
 * Countly 统计
 */
public interface ICountlyService {
    void init(Application application, Context context, String deviceId, boolean isAgree, String url, String key, String salt);

    void setAgree(boolean isAgree);

    void onRecordEvent(AppEvent appEvent);

    void onRecordEvent(String key, Map segmentation);

    void beginLogPageView(String pageName, String pageCode);

    void endLogPageView();

    void logBounce(String key, String pageCode, int bounceCount);

    void onStart(Activity activity);

    void onStop();

    void onConfigurationChanged(Configuration configuration);

    void onProfileSignIn(String userId);

    void onProfileSignOff();

    void changeDeviceIdWithMerge(String newDeviceId);

    void changeDeviceIdWithoutMerge(Type type, String deviceId);
}
