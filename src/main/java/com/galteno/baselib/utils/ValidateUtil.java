/*
 * Returns true for a null or an empty list, so callers can check both in one call.
 */
package com.galteno.baselib.utils;

import java.util.List;

/**
 * 判空
 */
public class ValidateUtil {
    public static boolean listIsNull(List<?> list) {
        return list == null || list.isEmpty();
    }
}
