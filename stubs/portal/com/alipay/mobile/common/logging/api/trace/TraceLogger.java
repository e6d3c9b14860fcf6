package com.alipay.mobile.common.logging.api.trace;

import android.util.Log;

/**
 * Stand-in for the mPaaS trace logger: writes to the Android log.
 */
public class TraceLogger {

    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public void print(String tag, Throwable t) {
        Log.w(tag, t);
    }
}
