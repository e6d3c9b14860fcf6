package com.galteno.baselib.myokhttp.util;

import android.util.Log;

/**
 * 网络日志
 */
public class LogUtils {
    private static final String TAG = "MyOkHttp";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
