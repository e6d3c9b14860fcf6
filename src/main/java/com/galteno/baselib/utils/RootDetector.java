package com.galteno.baselib.utils;

import com.utils.RootChecker;

/**
 * Root 检测, 交给 {@link RootChecker}
 */
public class RootDetector {
    public static boolean isDeviceRooted() {
        return RootChecker.isRooted();
    }
}
