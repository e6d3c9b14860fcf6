/*
 * Returns the application package name of the given context.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
