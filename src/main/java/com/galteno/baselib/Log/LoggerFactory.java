/*
 * Shared TraceLogger instance that forwards debug and error messages to android.util.Log.
 */
package com.galteno.baselib.Log;

import android.util.Log;

/**
 * 日志入口: getTraceLogger() 输出到 logcat
 */
public class LoggerFactory {

    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static class TraceLogger {
        public void debug(String tag, String msg) {
            // String.valueOf turns a null message into the text "null" rather than passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }

        public void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void error(String tag, Throwable tr) {
            // Logs the throwable's toString as the message, followed by its stack trace.
            Log.e(tag, String.valueOf(tr), tr);
        }
    }
}
