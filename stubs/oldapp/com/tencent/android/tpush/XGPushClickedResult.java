/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush, not served). There is no push server here:
 * XGPushManager registers with a token made on the device, and feedback reaches the app's
 * XGPushBaseReceiver as a broadcast with action XGPushManager.ACTION_FEEDBACK (extra "type" and the
 * fields of the result), the way a push would be delivered.
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {

    private final Intent intent;

    public XGPushClickedResult(Intent intent) {
        this.intent = intent;
    }

    public String getCustomContent() {
        return intent.getStringExtra("custom_content");
    }

    /** 0 表示打开应用（通知点击） */
    public long getActionType() {
        return intent.getLongExtra("actionType", 0);
    }
}
