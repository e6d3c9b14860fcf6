/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush, not served). There is no push server here:
 * XGPushManager registers with a token made on the device, and feedback reaches the app's
 * XGPushBaseReceiver as a broadcast with action XGPushManager.ACTION_FEEDBACK (extra "type" and the
 * fields of the result), the way a push would be delivered.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !XGPushManager.ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra(XGPushManager.EXTRA_TYPE);
        int errorCode = intent.getIntExtra("errorCode", 0);
        if (XGPushManager.TYPE_REGISTER.equals(type)) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
        } else if (XGPushManager.TYPE_UNREGISTER.equals(type)) {
            onUnregisterResult(context, errorCode);
        } else if (XGPushManager.TYPE_TEXT.equals(type)) {
            onTextMessage(context, new XGPushTextMessage(intent));
        } else if (XGPushManager.TYPE_SHOWED.equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(intent));
        } else if (XGPushManager.TYPE_CLICKED.equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);
}
