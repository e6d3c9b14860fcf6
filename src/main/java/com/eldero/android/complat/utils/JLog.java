/*
 * Sends messages to logcat under a global tag, which Builder can replace app-wide; i() appends its
 * own tag after a hyphen, for example "JLog-Net".
 */
package com.eldero.android.complat.utils;

import android.util.Log;

/**
 * 日志工具：Builder设置全局tag
 */
public final class JLog {

    private static String sGlobalTag = "JLog";

    private JLog() {
    }

    public static void v(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.v(sGlobalTag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(sGlobalTag + "-" + tag, String.valueOf(msg));
    }

    public static class Builder {

        public Builder setGlobalTag(String tag) {
            // A null or blank tag is ignored and the previous global tag stays.
            if (!StringUtils.isSpace(tag)) {
                sGlobalTag = tag;
            }
            return this;
        }
    }
}
