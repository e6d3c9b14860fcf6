package com.alipay.pushsdk.content;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for the mPaaS push receiver service. The push channel (absent here) would start it with
 * one of the actions below; it hands the extras to the app's handler methods.
 */
public abstract class AliPushRcvService extends IntentService {

    public static final String ACTION_RECEIVED = "com.alipay.pushsdk.RECEIVED";
    public static final String ACTION_ID = "com.alipay.pushsdk.ID";
    public static final String ACTION_THIRD_ID = "com.alipay.pushsdk.THIRD_ID";

    public AliPushRcvService() {
        super("AliPushRcvService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_RECEIVED:
                String content = intent.getStringExtra("content");
                String msg = intent.getStringExtra("msg");
                useDefaultNotification(content, msg);
                handleActionReceived(content, msg, intent.getBooleanExtra("isBackground", false));
                break;
            case ACTION_ID:
                handleActionId(intent.getStringExtra("token"));
                break;
            case ACTION_THIRD_ID:
                handleActionThirdId(intent.getStringExtra("token"), intent.getIntExtra("platform", 0));
                break;
            default:
                break;
        }
    }

    protected abstract boolean useDefaultNotification(String content, String msg);

    protected abstract void handleActionReceived(String content, String msg, boolean isBackground);

    protected abstract void handleActionId(String token);

    protected abstract void handleActionThirdId(String token, int platform);
}
