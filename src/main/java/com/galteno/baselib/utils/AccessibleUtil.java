/*
 * Thin static wrapper that sets the accessible flag on a reflective member.
 */
package com.galteno.baselib.utils;

import java.lang.reflect.AccessibleObject;

public class AccessibleUtil {

    public static void setAcs(AccessibleObject ao, boolean flag) {
        ao.setAccessible(flag);
    }
}
