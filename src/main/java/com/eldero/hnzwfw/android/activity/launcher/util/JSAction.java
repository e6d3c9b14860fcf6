/*
 * Declares the action-name strings as public static final constants, grouped under header comments
 * by feature area. The class has no methods, and its only state is these constants.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

/**
 * Each value is a compile-time constant, so classes that use one copy its value in when they
 * compile, and a changed value only takes effect once they are recompiled. A match is made on the
 * string value, not on the field name, and the two often differ: ACTION_H5_BAR_SHOW_SET, for
 * example, holds "appNavBar".
 */
public class JSAction {

    /**
     * Common
     */
    public static final String ACTION_BACK_TO_HOME = "backToHome";

    /**
     * Mine
     */
    // 分享
    public static final String ACTION_SHARE = "shareTinyAppMsg";
    // 设置H5状态栏显隐
    public static final String ACTION_H5_BAR_SHOW_SET = "appNavBar";
    // Call Native：获取设备信息
    public static final String ACTION_GET_DEVICE_INFO = "getAppDeviceInfo";
    // 打开新页面
    public static final String ACTION_PUSH_NEWWINDOW = "pushNewWindow";
    // 用户是否授权
    public static final String ACTION_GET_USER_AUTHED = "userAuthed";
    // 获取用户授权信息
    public static final String ACTION_GET_AUTH_USER_INFO = "getAuthUserInfo";
    // 用户登录
    public static final String ACTION_JUMP_TO_LOGIN = "login";
    // 刷新消息
    public static final String ACTION_REFRESH_MESSAGE_CENTER = "refreshMessageCenter";

    /**
     * Area
     */
    // 计算当前距离
    public static final String ACTION_CAL_DISTANCE = "calDistance";
    // 地图规划路线
    public static final String ACTION_SHOW_MAP_ROUTE = "showMapRoute";

    /**
     * Shebaoka
     */
    // 跳转社保卡模块
    public static final String ACTION_START_SHEBAOKA = "shebaokaStart";

    /**
     * Pay
     */
    // 支付
    public static final String ACTION_PAY = "requestPay";

    /**
     * Face Certification
     */
    // 人脸认证
    public static final String ACTION_FACE_CERTIFICATION = "faceCertification";
    // 腾讯人脸插件
    public static final String ACTION_TENCENT_FACE_PLUGIN = "openWeChatFace";

    /**
     * Mine
     */
    // 上传图片
    public static final String ACTION_UPLOAD_IMG = "appUploadImage";
    // 获取位置信息
    public static final String ACTION_GET_LOCATION = "getAppLocation";
    // 复制订单编号
    public static final String ACTION_COPY_ORDER_NUM = "copyOrderNum";
    // 获取AUTH CODE
    public static final String ACTION_GET_AUTH_CODE = "getAuthCode";
}
