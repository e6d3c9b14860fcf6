/*
 * Converts a Date, or a time written as text in FORMAT, to epoch milliseconds.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换
 */
public class TimeUtils {

    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间转为毫秒
     */
    public static long stringToLong(String time) throws ParseException {
        // A new SimpleDateFormat is made for each call because that class is not thread-safe. The
        // default time zone applies, and text that does not match FORMAT throws ParseException.
        return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime();
    }
}
