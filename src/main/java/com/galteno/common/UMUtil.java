/*
 * Declares the callbacks for handling Umeng push notifications: one receives the Notification and
 * returns the one to use, and the others receive the message payload as JSON, or a link
 * configuration string, to handle custom messages, open activities or URLs, run custom actions,
 * launch the app or process extras.
 */
package com.galteno.common;

import android.app.Notification;
import android.content.Context;

import org.json.JSONObject;

/**
 * 友盟(旧接口)回调约定
 */
public class UMUtil {

    public interface CallBack {
        Notification getNotification(Context context, Notification notification);

        void dealWithNotificationMessage(Context context, JSONObject data);

        void openActivity(Context context, JSONObject data);

        void openUrl(Context context, JSONObject data);

        void dealWithCustomAction(Context context, JSONObject data);

        void launchApp(Context context, JSONObject data);

        void handlerExtra(Context context, String linkConfig);
    }
}
