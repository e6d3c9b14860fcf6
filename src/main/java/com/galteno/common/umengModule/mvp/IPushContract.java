/*
 * Presenter side of push handling. It covers the same message kinds as UmengCallBack but takes no
 * Context, and its getNotification returns nothing.
 */
package com.galteno.common.umengModule.mvp;

import android.app.Notification;

import org.json.JSONObject;

/**
 * 推送处理约定
 */
public interface IPushContract {

    interface IPushPresenter {
        void getNotification(Notification notification);

        void dealWithNotificationMessage(JSONObject data);

        void openActivity(JSONObject data);

        void openUrl(JSONObject data);

        void dealWithCustomAction(JSONObject data);

        void launchApp(JSONObject data);
    }
}
