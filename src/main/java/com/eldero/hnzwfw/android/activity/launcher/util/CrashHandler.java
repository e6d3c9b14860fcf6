/*
 * Installs itself as the process's default uncaught-exception handler. On each crash it records
 * the crash time and a running count in the "crashInfoSave" preferences, then hands the crash to
 * the previously installed handler or kills the process. When crashes come in quick succession it
 * clears user data, broadcasts to close the main screen and resets the component repository. init
 * must run with a Context before any crash, because checkCrashTimes and the broadcast both use
 * mContext.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.content.Context;
import android.content.Intent;

import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.common.repository.WaterComponentRepository;

import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler mCrashHandler = new CrashHandler();

    private Context mContext;
    private static Thread.UncaughtExceptionHandler mDefaultCrashHandler;  //系统默认的UncaughtException处理类
    private long currentCrashTime;

    private static final long CRASH_INTERVAL = 30 * 1000l; //30s以内
    private CrashHandler() {
    }


    public static CrashHandler getInstance() {


        return mCrashHandler;
    }


    public void init(Context context) {
        // The old handler is saved before it is replaced, so crashes still reach the system's
        // handling afterwards.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Only the application context is kept, so the handler does not hold an Activity for the
        // life of the process.
        mContext = context.getApplicationContext();
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // The bookkeeping runs before delegating, since the delegated handler or killProcess may
        // end the process.
        checkCrashTimes();

        e.printStackTrace();

        if (mDefaultCrashHandler != null) {
            //如果系统提供了默认的异常处理器，则交给系统去结束程序，否则就由我自己结束自己
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }


    private void mainActivityFinish() {
        //发送广播，结束MainActivity
        Intent intent = new Intent("mainActivityFinish");
        mContext.sendBroadcast(intent);
    }

    /**
     * 清楚用户信息，和重置部分组件
     */
    private void clearUserInfo() {
        //清除用户信息
        LogOutHelp.clearSP(false);
        //清楚页面信息
        mainActivityFinish();
    }

    /**
     * 检测crash时间
     */
    private void checkCrashTimes() {
        Date mDate = new Date();
        currentCrashTime = TimeUtils.dateToLong(mDate);
        APSharedPreferences spf = SharedPreferencesManager.getInstance(mContext, "crashInfoSave");
        long crashLastTime = spf.getLong("crashTime", 0);
        int times = spf.getInt("times", 0);

        // Once two crashes are already counted, a crash less than 30 s after the previous one
        // clears user data and resets both counters to 0. A crash spaced further apart restarts
        // times at 1.
        if (currentCrashTime - crashLastTime < CRASH_INTERVAL && times > 1) {
            clearUserInfo();
            //时间节点归0
            spf.putLong("crashTime", 0);
            spf.putInt("times", 0);
            spf.commit();
            //水熊组件重置
            WaterComponentRepository.getInstance(mContext).reset();
        } else {
            //更新崩溃信息信息
            spf.putLong("crashTime", currentCrashTime);
            spf.putInt("times", currentCrashTime - crashLastTime < CRASH_INTERVAL ? times + 1 : 1);
            spf.commit();
        }
    }

}
