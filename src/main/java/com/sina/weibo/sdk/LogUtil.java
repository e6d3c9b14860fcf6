/*
 * Holds the SDK's log tags and a global DEBUG switch, plus two debug overloads that, only while
 * DEBUG is true, read the current thread's stack trace and compose text prefixed with the calling
 * site's file name, line number and method name.
 */
package com.sina.weibo.sdk;

/**
 * 日志工具类。
 *
 */
public final class LogUtil {

    /**
     * Each tag joins the shared "wbsdk_" prefix to a feature name, giving wbsdk_sso, wbsdk_share
     * and wbsdk_oauth.
     */
    public static final String SSO_TAG = "wbsdk_" + "sso";

    public static final String SHARE_TAG = "wbsdk_" + "share";

    public static final String OAUTH_TAG = "wbsdk_" + "oauth";

    // true：开启SDK日志 false：关闭SDK日志
    public static boolean DEBUG = false;

    public static void debug(String tag, String msg) {
        // While DEBUG is false the method does nothing, so the stack trace is never fetched.
        if (DEBUG) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();

            // 调用日志方法的位置
            StackTraceElement location = traceElements[3];

            String locationInfo = new StringBuilder().append(location.getFileName()).append("(").append(location.getLineNumber()).append(") ").append(location.getMethodName()).append(": ").toString();
            String info = new StringBuilder().append(locationInfo).append(msg).toString();
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();

            // 调用日志方法的位置
            StackTraceElement location = traceElements[3];

            // Uses the same prefix format as the two-argument overload, so both give identical
            // text for the same call site.
            String locationInfo = new StringBuilder()
                    .append(location.getFileName()).append("(")
                    .append(location.getLineNumber()).append(") ")
                    .append(location.getMethodName()).append(": ").toString();
            String info = new StringBuilder().append(locationInfo).append(msg).toString();
        }
    }
}
