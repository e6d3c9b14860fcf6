/*
 * Delegates straight to the base library's parseColor with the same arguments and result.
 */
package com.galteno.waterbearlib.floor.utils;

/**
 * 楼层颜色解析，与基础库的颜色解析规则一致
 */
public class ColorUtil {

    /**
     * 解析颜色字符串，为空或不合法时解析默认值 df
     */
    public static int parseColor(String colorStr, String df) {
        return com.galteno.baselib.utils.ColorUtil.parseColor(colorStr, df);
    }
}
