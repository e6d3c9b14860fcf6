/*
 * Plain mutable holder for a single recommendCode string, with no behavior.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean.event;

/**
 * @Description 事件类
 */
public class ChoseWhicNewsFragmentEventBean {
    public String recommendCode;
}
