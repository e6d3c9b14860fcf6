/*
 * Returns the SharedPreferencesManager store for a caller-given id, using the app-wide context
 * from Utils, so each id gets its own store; the class holds no state.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

/**
 * 用户手势密码快捷登录缓存管理器
 */

public class UserGestureSpUtil {

    public APSharedPreferences getuserShouShiSp(String id){
        return SharedPreferencesManager.getInstance(Utils.getContext(),id);
    }

}
