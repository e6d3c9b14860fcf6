/*
 * Thin wrapper over android.util.Log that writes every level under the Countly tag, but only while
 * enabled is true; enabled starts false and Countly.init sets it from the config.
 */
package ly.count.android.sdk;

import android.util.Log;

/**
 * SDK log, written to logcat only when logging is enabled in the config.
 */
public class ModuleLog {
    private static final String TAG = "Countly";
    boolean enabled;

    public void v(String msg) {
        if (enabled) Log.v(TAG, msg);
    }

    public void d(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public void i(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public void w(String msg) {
        if (enabled) Log.w(TAG, msg);
    }

    public void w(String msg, Throwable t) {
        if (enabled) Log.w(TAG, msg, t);
    }

    public void e(String msg) {
        if (enabled) Log.e(TAG, msg);
    }

    public void e(String msg, Throwable t) {
        if (enabled) Log.e(TAG, msg, t);
    }
}
