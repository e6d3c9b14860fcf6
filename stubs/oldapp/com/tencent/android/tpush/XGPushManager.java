/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush, not served). There is no push server here:
 * XGPushManager registers with a token made on the device, and feedback reaches the app's
 * XGPushBaseReceiver as a broadcast with action XGPushManager.ACTION_FEEDBACK (extra "type" and the
 * fields of the result), the way a push would be delivered.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class XGPushManager {

    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_UNREGISTER = "unregister";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_SHOWED = "showed";
    public static final String TYPE_CLICKED = "clicked";

    private static final String PREFS = "xg_push_stand_in";

    private XGPushManager() {
    }

    /** 注册：在本机生成并保存token，回调成功并通知接收器 */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        sp.edit().putString("token", token).putBoolean("registered", true).apply();
        final String result = token;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onSuccess(result, 0);
            }
            app.sendBroadcast(feedback(app, TYPE_REGISTER).putExtra("token", result).putExtra("errorCode", 0));
        });
    }

    /** 反注册：清除注册状态，以errorCode 0通知接收器 */
    public static void unregisterPush(Context context) {
        final Context app = context.getApplicationContext();
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("registered", false).apply();
        new Handler(Looper.getMainLooper()).post(() ->
                app.sendBroadcast(feedback(app, TYPE_UNREGISTER).putExtra("errorCode", 0)));
    }

    static Intent feedback(Context context, String type) {
        return new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName()).putExtra(EXTRA_TYPE, type);
    }
}
