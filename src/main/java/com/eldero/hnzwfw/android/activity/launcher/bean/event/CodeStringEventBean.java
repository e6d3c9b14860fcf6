/*
 * Plain mutable holder pairing a codeString with a formWhichFragment string, with no behavior.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean.event;

/**
 * @Description 事件类
 */
public class CodeStringEventBean {
    public String codeString;
    public String formWhichFragment;
}
