/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush, not served). There is no push server here:
 * XGPushManager registers with a token made on the device, and feedback reaches the app's
 * XGPushBaseReceiver as a broadcast with action XGPushManager.ACTION_FEEDBACK (extra "type" and the
 * fields of the result), the way a push would be delivered.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
