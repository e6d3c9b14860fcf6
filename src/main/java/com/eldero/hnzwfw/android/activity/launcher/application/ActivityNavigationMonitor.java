/*
 * A process-wide singleton that watches Activity lifecycles once init has registered its
 * callbacks. On every resume it resets the timestamp and schedules idleCheck on the main thread
 * for 30 s later. Every pause cancels that check, so it fires only when one screen stays resumed
 * for the whole interval, and then only once, because it does not reschedule itself. Each Activity
 * creation reports its class name. The single listener can be replaced or cleared at any time, and
 * a null listener silences both events.
 */
package com.eldero.hnzwfw.android.activity.launcher.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Activity 导航监控：新界面打开时通知，停留在同一界面超过 IDLE_TIME_MS 未跳转时通知一次
 */
public class ActivityNavigationMonitor {

    /**
     * 无跳转多久算停止导航
     */
    public static final long IDLE_TIME_MS = 30 * 1000;

    /**
     * Both methods run on the main thread: lifecycle callbacks arrive there and the handler uses
     * the main looper.
     */
    public interface NavigationListener {
        void onNavigationStopped(long idleTimeMs);

        void onNewActivityCreated(String activityName);
    }

    private static final ActivityNavigationMonitor INSTANCE = new ActivityNavigationMonitor();

    /**
     * The main looper makes idleCheck run on the same thread that writes lastNavigationTime, so no
     * locking is needed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NavigationListener navigationListener;
    /**
     * elapsedRealtime is not affected by wall-clock changes.
     */
    private long lastNavigationTime;
    /**
     * A second init call returns early, even with another Application, so callbacks are never
     * registered twice.
     */
    private boolean initialized = false;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (navigationListener != null) {
                // The reported time is usually IDLE_TIME_MS or slightly more, since postDelayed
                // can run late.
                navigationListener.onNavigationStopped(SystemClock.elapsedRealtime() - lastNavigationTime);
            }
        }
    };

    public static ActivityNavigationMonitor getInstance() {
        return INSTANCE;
    }

    private ActivityNavigationMonitor() {
    }

    public void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (navigationListener != null) {
                    navigationListener.onNewActivityCreated(activity.getClass().getName());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 每次界面切换重新计时
                lastNavigationTime = SystemClock.elapsedRealtime();
                // Removing first keeps at most one pending check.
                handler.removeCallbacks(idleCheck);
                handler.postDelayed(idleCheck, IDLE_TIME_MS);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // When the screen changes or the app goes to the background, the pending check is
                // dropped.
                handler.removeCallbacks(idleCheck);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        // Can be called before or after init; it replaces any earlier listener.
        this.navigationListener = navigationListener;
    }
}
