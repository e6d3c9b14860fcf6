package com.tencent.could.huiyansdk.enums;

/**
 * Listed in flow order. Reordering changes the results of ordinal() and compareTo().
 */
public enum AuthStep {
    PREPARE,    // 认证初始化
    START_GET_LIVE_TYPE, // 开始获取活体类型
    START_CAMERA_PREVIEW,   // 开始采集
    AUTH_ACTION,    // 认证动作
    AUTH_END,   // 认证结束
    AUTH_RESULT,    // 认证结果
    AUTH_ERROR_DIALOG   // 认证异常弹窗
}
