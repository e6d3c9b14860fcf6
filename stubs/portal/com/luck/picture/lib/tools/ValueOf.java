/*
 * Stand-in for PictureSelector's com.luck.picture.lib.tools.ValueOf (JitPack only, not on Maven Central):
 * the one member the portal calls.
 */
package com.luck.picture.lib.tools;

public final class ValueOf {
    private ValueOf() {
    }

    /** The text or number as a double; 0 for null or text that is not a number. */
    public static double toDouble(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            return Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
