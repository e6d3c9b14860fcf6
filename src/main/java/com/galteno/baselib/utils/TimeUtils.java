/*
 * Formats epoch milliseconds and parses date strings with SimpleDateFormat, in the default locale
 * and time zone. A new formatter is created on each call.
 */
package com.galteno.baselib.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DAY_PATTERN = "yyyy-MM-dd";

    public static String formatDate(Context context, long time, String pattern) {
        // The context argument is not used.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String formatDate4(long time) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date(time));
    }

    /**
     * @param date yyyy-MM-dd 格式的日期(可带时间)
     */
    public static boolean isToday(String date) {
        // Matches today's yyyy-MM-dd string as a prefix, so a value with a trailing time still
        // matches. Null gives false.
        return date != null && date.startsWith(formatDate4(System.currentTimeMillis()));
    }

    public static long stringToLong(String time) throws ParseException {
        return stringToLong(time, DEFAULT_PATTERN);
    }

    public static long stringToLong(String time, String pattern) throws ParseException {
        // parse throws ParseException when the start of the text does not fit the pattern. Text
        // left over after a matched prefix is ignored.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
    }
}
