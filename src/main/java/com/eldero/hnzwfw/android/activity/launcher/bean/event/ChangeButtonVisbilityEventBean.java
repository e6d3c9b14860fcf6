/*
 * One public boolean; it stays false until the poster sets it.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean.event;

/**
 * EventBus 事件
 */
public class ChangeButtonVisbilityEventBean {
    public boolean isVisable;
}
