/*
 * Sets a launcher badge count by reflection: it reads the notification's extraNotification field
 * and invokes setMessageCount(int) on that object.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 小米桌面角标：数字挂在通知的 extraNotification 上
 */
public class BadgeNumberManagerXIAOMI {

    public static void setBadgeNumber(Notification notification, int number) {
        try {
            // A missing field, a null value or a missing method all end in the catch, and then no
            // badge count is set.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, number);
        } catch (Exception e) {
            // 非小米系统没有 extraNotification
            e.printStackTrace();
        }
    }
}
