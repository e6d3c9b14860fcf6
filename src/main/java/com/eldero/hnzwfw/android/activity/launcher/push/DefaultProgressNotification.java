package com.eldero.hnzwfw.android.activity.launcher.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.bean.UmengPushBean;

/**
 * 推送消息的默认处理：点击通知后打开消息携带的链接
 */
public class DefaultProgressNotification {

    private Context context;

    public DefaultProgressNotification(Context context) {
        this.context = context;
    }

    /**
     * 主界面已在运行时处理点击的推送：有链接则按链接跳转
     */
    public void after_open(Context context, UmengPushBean umengPushBean) {
        if (umengPushBean == null || umengPushBean.getBody() == null) {
            return;
        }
        String url = umengPushBean.getBody().getUrl();
        if (!TextUtils.isEmpty(url)) {
            FloorClickUtil.Click(url);
        }
    }

    /**
     * 由推送回调打开链接：交给主界面（onNewIntent 读取 noitifyUrl）
     */
    public void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("noitifyUrl", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 自定义通知样式；返回 null 时推送 SDK 使用默认通知样式
     */
    public Notification getNotification(Context context) {
        return null;
    }
}
