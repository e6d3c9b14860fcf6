package com.galteno.baselib.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 导航栏状态
 */
public class NavBarUtil {
    /**
     * @return 0 导航栏显示, 非 0 导航栏隐藏(全面屏手势)
     */
    public static int isNavBarHide(Context context) {
        try {
            String key = "navigationbar_is_min";
            int hide = Settings.Global.getInt(context.getContentResolver(), key, 0);
            if (hide == 0) {
                hide = Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2 ? 1 : 0;
            }
            return hide;
        } catch (Exception e) {
            return 0;
        }
    }
}
