/*
 * Lists five liveness actions, each pairing its numeric code with the prompt text for that action.
 */
package com.belnenix.lib;

/**
 * 活体动作
 */
public enum ActionType {
    ACTION3(3, "请眨眨眼"),
    ACTION9(9, "请张张嘴"),
    ACTION25(25, "请向左转头"),
    ACTION26(26, "请向右转头"),
    ACTION28(28, "请点点头");

    public final int code;
    public final String actionName;

    ActionType(int code, String actionName) {
        this.code = code;
        this.actionName = actionName;
    }
}
