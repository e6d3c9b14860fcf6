/*
 * Counts Activities between onActivityStarted and onActivityStopped in a static counter once
 * registered as lifecycle callbacks. isForeground is true while that count is above zero.
 */
package com.eldero.hnzwfw.android.activity.launcher.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用前后台状态：可见的 Activity 数为 0 时应用在后台
 */
public class ColdActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so all instances share it; registering two instances would count each start twice.
     */
    private static int startedCount = 0;

    /**
     * 应用是否在前台
     */
    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Going from A to B, B starts before A stops, so the count goes 1, then 2, then 1 and
        // never reaches 0 during the switch.
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Floored at 0, so a stop without a counted start (for example, one that began before
        // registration) cannot make the count negative.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
