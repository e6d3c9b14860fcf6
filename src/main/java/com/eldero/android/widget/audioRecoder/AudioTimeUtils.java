/*
 * Two static helpers: a second-precision timestamp and a rounded millisecond-to-second conversion.
 */
package com.eldero.android.widget.audioRecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音相关的时间工具
 */
public class AudioTimeUtils {

    /** 当前时间，yyyyMMddHHmmss，用于录音文件名 */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** 毫秒 → 秒（四舍五入） */
    public static int convertMilliSecondToSecond(int milliSecond) {
        // Float division, then rounding: 1500 ms gives 2, 1499 ms gives 1.
        return Math.round(milliSecond / 1000f);
    }
}
