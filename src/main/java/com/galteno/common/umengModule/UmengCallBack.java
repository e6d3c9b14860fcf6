/*
 * Receives push messages by kind. getNotification gets the built Notification and returns the one
 * to use, and each of the other methods gets the message's JSON for one type of action.
 */
package com.galteno.common.umengModule;

import android.app.Notification;
import android.content.Context;

import org.json.JSONObject;

/**
 * 友盟推送消息回调(消息内容为推送原始 json)
 */
public interface UmengCallBack {
    Notification getNotification(Context context, Notification notification);

    void dealWithNotificationMessage(Context context, JSONObject data);

    void openActivity(Context context, JSONObject data);

    void openUrl(Context context, JSONObject data);

    void dealWithCustomAction(Context context, JSONObject data);

    void launchApp(Context context, JSONObject data);

    /**
     * 推送附带 linkConfig 时, 代替 launchApp 调用
     */
    void handlerExtra(Context context, String linkConfig);
}
