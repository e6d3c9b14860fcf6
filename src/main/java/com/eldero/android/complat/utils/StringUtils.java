/*
 * Static string checks: emptiness, blankness, emoji detection, HTML tag stripping, and regex
 * checks for 11-digit mobile numbers and emails. Patterns are compiled once and reused.
 */
package com.eldero.android.complat.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public final class StringUtils {

    /**
     * "1" followed by exactly ten digits, 11 in all; "13800000000" matches and "+8613800000000"
     * does not.
     */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^[1]\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]+>");

    private StringUtils() {
    }

    /** null或长度为0 */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** null或去掉首尾空格后长度为0 */
    public static boolean isTrimEmpty(String s) {
        // trim strips only characters up to U+0020, so a string of full-width spaces (U+3000) is
        // not trim-empty.
        return s == null || s.trim().length() == 0;
    }

    /** null或全为空白字符 */
    public static boolean isSpace(String s) {
        // Uses Character.isWhitespace, so "\t\n" counts as space, but U+00A0 and U+3000 do not.
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    /** 是否含有表情符（补充平面字符或常见符号区） */
    public static boolean containsEmoji(String s) {
        if (s == null) return false;
        // Steps by code point so a surrogate pair is read as one character; i advances by 1 or 2.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Any code point from U+1F000 up counts, as do four symbol blocks, the variation
            // selector U+FE0F and the zero-width joiner U+200D; "☀" (U+2600) returns true.
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** 去掉html标签 */
    public static String delHTMLTag(String html) {
        if (html == null) return "";
        // Removes anything from "<" to the next ">", then trims: " <b>hi</b> " gives "hi". A lone
        // "<" with no ">" is kept.
        return HTML_TAG.matcher(html).replaceAll("").trim();
    }

    /** 简单手机号：1开头的11位数字 */
    public static boolean isMobileSimple(CharSequence s) {
        return !isEmpty(s) && MOBILE_SIMPLE.matcher(s).matches();
    }

    public static boolean isEmail(CharSequence s) {
        return !isEmpty(s) && EMAIL.matcher(s).matches();
    }
}
