/*
 * Sends tagged messages at five levels to LogPrintSubject, gated by the mutable static isDebug
 * flag that each public method checks before doing any work. logCore prints the message once and
 * also hands it to log, cut into 4000-character pieces. It then walks a throwable and its cause
 * chain, re-entering itself for each message and stack frame. A static map separately records
 * start times keyed by tag plus timer name between startTimer and endTimer.
 */
package com.garletra.android.framework.tm.utils;

import com.ixdario.log.base.LogPrintSubject;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Logger {
    /**
     * 可通过修改该开关控制app内的日志打印
     */
    public static boolean isDebug = true;
    private static final String TAG = "Logger";
    private static final String LEVEL_V = "v";
    private static final String LEVEL_D = "d";
    private static final String LEVEL_I = "i";
    private static final String LEVEL_W = "w";
    private static final String LEVEL_E = "e";

    public static void v(String tag, String msg) {
        if (isDebug) {
            logCore(LEVEL_V, tag, msg, null);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            logCore(LEVEL_D, tag, msg, null);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            logCore(LEVEL_I, tag, msg, null);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            logCore(LEVEL_W, tag, msg, null);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            logCore(LEVEL_E, tag, msg, null);
        }
    }

    public static void w(String tagName, String log, Exception ex) {
        if (isDebug) {
            logCore(LEVEL_W, tagName, log, ex);
        }
    }

    public static void e(String tagName, String log, Exception ex) {
        if (isDebug) {
            logCore(LEVEL_E, tagName, log, ex);
        }
    }

    /**
     * Any exception raised while logging is caught and ignored, so a logging call never propagates
     * an error to its caller.
     */
    private static void logCore(String logLevel, String TAG, String logMsg, Throwable throwable) {
        try {
            LogPrintSubject.printLog(logLevel, TAG, logMsg); //Print日志记录
            int logLength = 4000;
            if (logMsg.length() > logLength) {
                int chunkCount = logMsg.length() / logLength;
                // For a 9000-character message chunkCount is 2, giving pieces 0–4000, 4000–8000
                // and then 8000 to the end; for exactly 8000 the second condition stops before an
                // empty third piece.
                for (int i = 0; i <= chunkCount && logLength * i < logMsg.length(); i++) {
                    int max = logLength * (i + 1);
                    if (max > logMsg.length()) {
                        log(logLevel, TAG, logMsg.substring(logLength * i));
                    } else {
                        log(logLevel, TAG, logMsg.substring(logLength * i, max));

                    }
                }
            } else {
                log(logLevel, TAG, logMsg);
            }

            // Each exception message and each stack frame is logged with a recursive call and a
            // null throwable, so those lines pass through the same printing and chunking.
            while (throwable != null) {
                String msg = "UnKnowMsg";
                if (throwable.getMessage() != null) {
                    msg = throwable.getMessage();
                }
                if (msg != null) {
                    logCore(logLevel, TAG, "----------------> Exception:" + msg, null);
                }
                StackTraceElement[] elements = throwable.getStackTrace();
                for (StackTraceElement e : elements) {
                    String className = e.getClassName();
                    String methodName = e.getMethodName();
                    int lineNUmber = e.getLineNumber();
                    String traceLog = String
                            .format(Locale.US, "Throwable:invoke:%s.%s  line:%d", className, methodName, lineNUmber);
                    logCore(logLevel, TAG, traceLog, null);
                }

                // Moves to the cause and, if there is one, logs a separator line before its
                // message and frames.
                throwable = throwable.getCause();// 得到下一个要打印的异常
                if (throwable != null) {
                    logCore(logLevel, TAG, "----------------> Exception:Cause", null);
                }
            }
        } catch (Exception ignore) {
        }
    }

    private static void log(String logLevel, String TAG, String logMsg) {
        // 系统日志输出已关闭，日志仅通过LogPrintSubject记录
    }

    private static final Map<String, Integer> opRecord = new TreeMap<>();

    public static void startTimer(String funcTag, String timerName) {
        if (!isDebug) {
            return;
        }

        // The key is the plain concatenation of both arguments.
        String key = funcTag + timerName;
        // A repeated start for the same key keeps the first recorded time.
        if (!opRecord.containsKey(key)) {
            // System.currentTimeMillis() is narrowed to int before it is stored.
            opRecord.put(key, (int) System.currentTimeMillis());
        }
    }

    public static void endTimer(String funcTag, String timerName) {
        if (!isDebug) {
            return;
        }

        String key = funcTag + timerName;
        // Only removes the entry; no elapsed time is computed or logged.
        if (opRecord.containsKey(key)) {
            opRecord.remove(key);
        }
    }
}
