/*
 * Gates picker log output behind a static flag that only enable() sets and nothing clears.
 */
package com.galteno.baselib.fileselect.dialog;

import androidx.annotation.NonNull;

public final class DialogLog {

    private DialogLog() {
    }

    private static boolean enable;
    private static final String TAG = "AndroidPicker";

    /**
     * 打开日志
     */
    public static void enable() {
        enable = true;
    }

    /**
     * 处理日志内容（仅在打开日志后）
     *
     * @param msg 日志内容
     */
    public static void print(@NonNull Object msg) {
        // When logging is off, the message is not touched at all.
        if (!enable) {
            return;
        }
        msg.toString();
    }
}
