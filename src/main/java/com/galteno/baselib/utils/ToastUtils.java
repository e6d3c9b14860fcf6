/*
 * Shows short and long toasts, mostly through ToastCompat, with a separate path on Android
 * versions above Q that uses the platform Toast directly. init stores the context from
 * ContextHolder in sContext, which the text-only methods and getInstance rely on, so it has to run
 * before them. The gravity and text paths reuse one shared ToastCompat held in sToast, changing
 * only its text and gravity between calls. The resource-id, long and duration methods build a new
 * ToastCompat each time.
 */
package com.galteno.baselib.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galteno.baselib.myokhttp.util.LogUtils;

import me.drakeet.support.toast.BadTokenListener;
import me.drakeet.support.toast.ToastCompat;

public class ToastUtils {
    private static ToastCompat sToast;
    private static Context sContext;

    /**
     * ToastCompat calls this when it catches a bad window token while showing a toast; the failure
     * is only logged.
     */
    private static BadTokenListener badTokenListener = new BadTokenListener() {
        @Override
        public void onBadTokenCaught(@NonNull Toast toast) {
            LogUtils.e("failed toast", "hello");
        }
    };

    /**
     * Lazily builds the shared toast with an empty text from sContext, using double-checked
     * locking, so callers set the text afterwards.
     */
    public static ToastCompat getInstance(Context context) {
        if (sToast == null) {
            synchronized (ToastUtils.class) {
                if (sToast == null) {
                    sToast = ToastCompat.makeText(sContext, "", Toast.LENGTH_SHORT).setBadTokenListener(badTokenListener);
                }
            }
        }
        return sToast;
    }

    public static void init() {
        sContext = ContextHolder.getContext();
    }

    private static void show(CharSequence text, int gravity) {
        if(TextUtils.isEmpty(text)){
            return;
        }
        // Above Q a new plain Toast is shown each time, and the gravity argument is not applied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
            return;
        }
        if (sToast == null) {//第一次，传context
            sToast = ToastCompat.makeText(sContext, text, Toast.LENGTH_SHORT)
                    .setBadTokenListener(badTokenListener);
        } else {//如果有，只setText
            sToast.setText(text);
        }
        // A negative gravity leaves the shared toast with whatever gravity an earlier call set on
        // it.
        if (gravity > -1) {
            sToast.setGravity(gravity, 0, 0);
        }
        sToast.show();
    }

    public static void showCenter(CharSequence text) {
        showShort(text, Gravity.CENTER);
    }

    public static void showShort(CharSequence text, int gravity) {
        show(text, gravity);
    }

    public static void showShort(String s) {
        try {
            showShort(sContext, s);
        } catch (Exception e) {
        }
    }

    public static void showShort(Context context, int resId) {
        ToastCompat.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares sToast with show, so the centered gravity set here carries over to later show calls
     * that pass a negative gravity.
     */
    public static void showShort(Context context, CharSequence text) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            return;
        }
        final ToastCompat toast = getInstance(context);
        toast.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortCenter(Context context, int resId) {
        Toast toast = ToastCompat.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLong(Context context, int resId) {
        ToastCompat.makeText(context, context.getResources().getText(resId), Toast.LENGTH_LONG)
                .show();
    }

    public static void showLong(Context context, CharSequence text) {
        ToastCompat.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int resId, int duration) {
        ToastCompat.makeText(context, context.getResources().getText(resId), duration).show();
    }

    public static void show(Context context, CharSequence text, int duration) {
        ToastCompat.makeText(context, text, duration).show();
    }
}
