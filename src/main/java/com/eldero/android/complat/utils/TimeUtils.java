/*
 * Formats epoch milliseconds as date-and-time or date-only text in the device's default time zone.
 */
package com.eldero.android.complat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** 毫秒时间 → yyyy-MM-dd HH:mm */
    public static String formatDate1(long millis) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and is not
        // shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** 毫秒时间 → yyyy-MM-dd */
    public static String formatDate2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
