package com.alipay.mobile.common.logging.api;

import android.util.Log;

/**
 * Stand-in for the mPaaS logging factory: the trace logger writes to the Android log.
 */
public class LoggerFactory {

    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static class TraceLogger {

        public void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void print(String tag, Throwable t) {
            Log.w(tag, t);
        }
    }
}
