/*
 * Turns "#RRGGBB" strings into ARGB ints, optionally with an alpha given as a 0–100 percentage in
 * front. Whenever the input is absent, has another shape or fails to parse, it falls back to a
 * default string supplied by the caller.
 */
package com.galteno.baselib.utils;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ColorUtil {
    /**
     * 把透明度转换成十六进制字符
     *
     * @param opacityStr 透明度
     * @return 转换后的十六进制字符串
     */
    public static String Opacity2String(float opacityStr) {
        // The percentage is scaled to 0–255 in float arithmetic and rounded. For example, 50 gives
        // 127.5, rounded to 128, hex "80"; 5 gives 12.75, then 13, then "d", which is padded below
        // to "0d". Only inputs from 0 to 100 give at most two hex digits.
        int opacityInt = Math.round(opacityStr * 255 * 1 / 100);
        String stringOpacity = Integer.toHexString(opacityInt);
        if (stringOpacity.length() < 2) {
            stringOpacity = "0" + stringOpacity;
        }
        return stringOpacity;
    }

    /**
     * 解析颜色
     *
     * @param colorStr 颜色十六进制字符（带“#”）
     * @param df       异常默认颜色十六进制字符（带“#”）
     * @return 解析后的颜色
     */
    public static int parseColor(String colorStr, @NonNull String df) {
        try {
            if (colorStr != null && !TextUtils.isEmpty(colorStr)) {
                // Only the exact seven-character form is parsed; "#AARRGGBB" or "#RGB" go straight
                // to df. The default is parsed without a further guard, so an invalid df throws
                // even from the catch block.
                if (colorStr.startsWith("#") && colorStr.length() == 7) {
                    return Color.parseColor(colorStr);
                } else {
                    return Color.parseColor(df);
                }
            } else {
                return Color.parseColor(df);
            }
        } catch (Exception e) {
            return Color.parseColor(df);
        }
    }

    /**
     * 解析颜色并加上透明度
     *
     * @param colorStr 颜色十六进制字符（带“#”）
     * @param alpha    透明度（0-100）
     * @param df       异常默认颜色十六进制字符（带“#”）
     * @return 解析后的颜色
     */
    public static int parseColor(String colorStr, float alpha, @NonNull String df) {
        try {
            if (colorStr != null && !TextUtils.isEmpty(colorStr)) {
                if (colorStr.startsWith("#") && colorStr.length() == 7) {
                    String alphaStr = Opacity2String(alpha);
                    StringBuilder alphaColorSb = new StringBuilder(colorStr);
                    // The alpha digits go right after '#': "#FF0000" with alpha 50 becomes
                    // "#80FF0000", which Color.parseColor reads as AARRGGBB.
                    alphaColorSb.insert(alphaColorSb.indexOf("#") + 1, alphaStr);
                    return Color.parseColor(alphaColorSb.toString());
                } else {
                    return Color.parseColor(df);
                }
            } else {
                return Color.parseColor(df);
            }
        } catch (Exception e) {
            return Color.parseColor(df);
        }
    }

}
