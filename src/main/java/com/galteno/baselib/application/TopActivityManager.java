package com.galteno.baselib.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.galteno.baselib.service.Completion;
import com.galteno.baselib.utils.AccessibleUtil;
import com.galteno.baselib.utils.ContextHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Tracks the latest created, started or resumed activity. Holds one-shot listeners that fire on
 * activity resume and destroy.
 */
public class TopActivityManager implements Application.ActivityLifecycleCallbacks {

        /**
         * Weak references, so tracking never keeps an activity or the application alive.
         */
        private Reference<Activity> mCurActivity = null;
        private Reference<Application> mApplication = null;
        private boolean isTargetPrepared = true;/* onPause： false,  onCreate/onStart/onResume: true */

        /**
         * 静态内部类持有单例
         */
        static class SingleHolder {
            /**
             * Class-initialisation holder. The instance is built once, on the first getInstance
             * call, without explicit locking.
             */
            static final TopActivityManager mInstance = new TopActivityManager();
        }

        public interface OnTopActivityFinished {
            void OnNewActivityShow();
        }

    public interface OnLastActivityFinished {
        void OnComplete();
    }

        /**
         * One-shot listeners. Each is cleared after it fires, and setting one again replaces any
         * pending one.
         */
        private static OnTopActivityFinished onTopActivityFinishedListener;
        private static OnLastActivityFinished onLastActivityFinishedListener;
        private static Completion onGivenActivityFinished;
        private static Intent givenIntent;

        private TopActivityManager() {
        }

        /**
         * 初始化操作，请在Application中必须进行初始化操作
         */
        public void init(Application app) {
            // Until this runs, getContext falls back to the tracked activity's application, then
            // to ContextHolder.
            app.registerActivityLifecycleCallbacks(this);
            mApplication = new WeakReference<Application>(app);
        }

        public static TopActivityManager getInstance() {
            return SingleHolder.mInstance;
        }

    @Deprecated
        public Activity getCurActivity() {
            return getTopActivity();
        }

        /**
         * 返回最近记录的 activity，没有时返回 null
         */
        public static Activity getTopActivity() {
            // Null both when nothing was tracked and when the activity has been collected.
            if (null != getInstance().mCurActivity) {
                Activity curActivity = getInstance().mCurActivity.get();
                if (null != curActivity) {
                    return curActivity;
                }
            }
            return null;
        }

        /**
         * 结束 top activity
         * 把注册监听留作当前注册监听
         */
        public static void finishTopActivity(OnTopActivityFinished onTopActivityFinishedListener) {
            // Stored before finish so it fires on the next resume, when the activity underneath
            // shows.
            Activity topActivity = getTopActivity();
            if (null != topActivity) {
                TopActivityManager.onTopActivityFinishedListener = onTopActivityFinishedListener;
                topActivity.finish();
            }
        }

        public static void startActivity(Intent intent) {
            startActivity(intent, null);
        }

        public static void startActivity(Intent intent, Bundle options) {
            // Usually an application context. Starting an activity from one generally needs
            // FLAG_ACTIVITY_NEW_TASK on the intent. Does nothing if no context is found.
            Context context = getContext();
            if (null != context) {
                context.startActivity(intent, options);
            }
        }

        public static void startActivityForResult(@RequiresPermission Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode, null);
        }

        public static void startActivityForResult(@RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
            // Results need an activity. Does nothing when none is tracked.
            Activity topActivity = getTopActivity();
            if (null != topActivity) {
                topActivity.startActivityForResult(intent, requestCode, options);
            }
        }

        public static Context getContext() {
            // Lookup order: registered application, then the tracked activity's application, then
            // ContextHolder.
            Context context = null;
            if (null != getInstance().mApplication) {
                context = getInstance().mApplication.get();
            }
            if (null == context) {
                if (null != getInstance().mCurActivity) {
                    Activity curActivity = getInstance().mCurActivity.get();
                    context = curActivity.getApplication();
                }
            }
            if (null == context) {
                context = ContextHolder.getApplication();
            }
            return context;
        }

        @Override
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
            // activity 创建之后保存， 如果有就清除
            if (null != mCurActivity) {
                if (null != mCurActivity.get()) {
                    mCurActivity.clear();
                    mCurActivity = null;
                }
            }
            // Every created activity becomes current, even before it starts.
            mCurActivity = new WeakReference<Activity>(activity);
            isTargetPrepared = true;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroying the tracked activity only clears tracking. The one-shot listeners below
            // fire only for other activities.
            if (null != mCurActivity && null != mCurActivity.get() && mCurActivity.get().equals(activity)) {
                mCurActivity.clear();
                mCurActivity = null;
            } else {
                if (onLastActivityFinishedListener != null) {
                    onLastActivityFinishedListener.OnComplete();
                    onLastActivityFinishedListener = null;
                }
                // Needs an equal "DHNRandom" extra and the same component class. The different
                // defaults, 0 and 1, stop two intents that both lack the extra from matching.
                if (onGivenActivityFinished != null & givenIntent != null &&
                        activity.getIntent().getIntExtra("DHNRandom", 0) == givenIntent.getIntExtra("DHNRandom", 1) &&
                        activity.getIntent().getComponent().getClassName().equals(givenIntent.getComponent().getClassName())) {
                    onGivenActivityFinished.completion();
                    onGivenActivityFinished = null;
                    givenIntent = null;
                }
            }
        }

        @Override
        public void onActivityPaused(final Activity activity) {
            if(activity != null)
                activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isTargetPrepared = false;
                        }
                    });
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The resumed activity replaces any other tracked one.
            if (null != mCurActivity) {
                if (null != mCurActivity.get()) {
                    if (!mCurActivity.get().equals(activity)) {
                        mCurActivity.clear();
                        mCurActivity = null;
                    }
                }
            }
            if (null == mCurActivity || null == mCurActivity.get()) {
                mCurActivity = new WeakReference<Activity>(activity);
            }
            isTargetPrepared = true;
            // Fires on the first resume after finishTopActivity, then clears.
            if (onTopActivityFinishedListener != null) {
                onTopActivityFinishedListener.OnNewActivityShow();
                onTopActivityFinishedListener = null;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Same replacement as on resume, so an activity is current from the moment it starts.
            if (null != mCurActivity) {
                if (null != mCurActivity.get()) {
                    if (!mCurActivity.get().equals(activity)) {
                        mCurActivity.clear();
                        mCurActivity = null;
                    }
                }
            }
            if (null == mCurActivity || null == mCurActivity.get()) {
                mCurActivity = new WeakReference<Activity>(activity);
            }
            isTargetPrepared = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

    /**
     * Calls Activity's non-public isTopOfTask by reflection. Any failure, such as a missing or
     * blocked method, gives false.
     */
    public static boolean isTopOfTask(Activity activity)
    {
        boolean bIsTopOfTask = false;
        try{
            Method method = Activity.class.getDeclaredMethod("isTopOfTask",null);
            AccessibleUtil.setAcs(method, true);
            bIsTopOfTask =  (boolean) method.invoke(activity,null);
        }
        catch (Exception exp)
        {

        }
        return bIsTopOfTask;
    }

    /**
     * One pending listener only. The intent needs an explicit component and the "DHNRandom" extra,
     * since the destroy check reads both.
     */
    public static void listenGivenActivityFinished(Intent intent, Completion completion){
        onGivenActivityFinished = completion;
        givenIntent = intent;
    }

    /**
     * Fires on the next destroy of any activity other than the tracked one.
     */
    public static void listenLastActivityFinished(OnLastActivityFinished onLastActivityFinished){
        onLastActivityFinishedListener = onLastActivityFinished;
    }

}
