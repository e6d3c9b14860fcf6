/*
 * Decides whether a protected tab may open straight away or needs gesture or fingerprint
 * verification first. It either calls the caller's success callback at once or starts the gesture
 * verification screen on the current top activity. The settings and the last unlock time come from
 * ApSharePreferenceManager, and inUnlockPeriod feeds the skip decision.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.unlock;

import android.app.Activity;
import android.content.Intent;

import com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock.GestureVerifyActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.application.TopActivityManager;

/**
 * 进入受保护的tab前的手势/指纹解锁：
 * 没设手势也没开指纹、设了免密、或距上次解锁未超过解锁频率（分钟）时直接 success；
 * 否则打开手势验证页（开了指纹时先验指纹），结果由 GestureVerifySucessEventBean 发出（index 为tab序号）
 */
public class unLockManager {

    public static void unlockAction(int index, unlockAction action) {
        boolean gesture = ApSharePreferenceManager.isSetGesture();
        boolean fingerPrint = ApSharePreferenceManager.isOpenFingerPrint();
        if ((!gesture && !fingerPrint) || ApSharePreferenceManager.isDontUnlock() || inUnlockPeriod()) {
            action.success();
            return;
        }
        Activity activity = TopActivityManager.getTopActivity();
        // With no top activity the request is dropped silently: neither success nor a verification
        // screen follows.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GestureVerifyActivity.class);
        intent.putExtra("index", String.valueOf(index));
        intent.putExtra("isOpenFingerPrint", fingerPrint);
        activity.startActivity(intent);
    }

    private static boolean inUnlockPeriod() {
        Long last = ApSharePreferenceManager.getUnlockTime();
        // A missing or non-positive last unlock time means no grace period applies.
        if (last == null || last <= 0) {
            return false;
        }
        // Frequency is in minutes: a value of 5 gives 300000 ms, so an unlock made 4 minutes ago
        // still skips verification.
        long period = ApSharePreferenceManager.getUnlockFrequency() * 60 * 1000L;
        return System.currentTimeMillis() - last < period;
    }
}
