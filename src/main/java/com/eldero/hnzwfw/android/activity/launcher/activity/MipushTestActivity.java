/*
 * Handles a tapped push notification and closes again without showing anything. The message body
 * is parsed into a push bean. If no running task has the main screen as its base, the splash
 * screen is started with the bean; otherwise the notification helper opens the target directly.
 * onStart and onStop forward to the analytics service.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galteno.common.ServiceFactory;
import com.galteno.umeng.push.activity.BasePushActivity;
import com.google.gson.Gson;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.SplashActivity;
import com.eldero.hnzwfw.android.activity.launcher.bean.UmengPushBean;
import com.eldero.hnzwfw.android.activity.launcher.push.DefaultProgressNotification;

import java.util.Iterator;
import java.util.List;

/**
 * 处理点击推送信息后的跳转，主界面未运行时先显示闪屏
 */
public class MipushTestActivity extends BasePushActivity {

    /**
     * Created in onCreate and used in onMessage, so onMessage relies on onCreate having run first.
     */
    private DefaultProgressNotification defaultProgressNotification;

    private DefaultProgressNotification createDefaultProgressNotification() {
        return new DefaultProgressNotification(this);
    }

    /**
     * 判断主界面是否在运行
     */
    private boolean isExistMainActivity(Class<?> cls) {
        // Returns false at once when the class resolves to no installed component.
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系統中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Checks at most 10 tasks and counts only a task whose base activity is the component;
            // a main screen sitting higher in some task does not count.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取存活的Activity
            ActivityManager.RunningTaskInfo topRunningTaskInfo = taskInfoList.get(0); // 栈顶的Activity
            int len = taskInfoList.get(0).numActivities;
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultProgressNotification = createDefaultProgressNotification();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // message_body is an inherited field, read after super.onMessage returns.
        UmengPushBean umengPushBean = new Gson().fromJson(message_body, UmengPushBean.class);
        boolean isAlive = isExistMainActivity(MainActivity.class);
        if (!isAlive) {
            // The bean is passed under the key "umengPushBean", and the splash screen is started
            // in a new task.
            Intent splash = new Intent(this, SplashActivity.class); //主界面未运行,只显示闪屏页面，防止直接进入主页面
            splash.putExtra("umengPushBean", umengPushBean);
            splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(splash);
        } else {
            defaultProgressNotification.after_open(this, umengPushBean);
        }
        // Finishes in both branches, so this page never stays in the back stack.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ServiceFactory.getInstance().getCountlyService().onStart(this);
    }

    @Override
    protected void onStop() {
        ServiceFactory.getInstance().getCountlyService().onStop();
        super.onStop();
    }
}
