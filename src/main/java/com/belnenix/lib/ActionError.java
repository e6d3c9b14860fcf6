/*
 * Wraps a liveness detection error code and maps five known codes to fixed messages. Any other
 * code gives an unknown-error text with the code in brackets, so 1003 yields 未知错误(1003).
 */
package com.belnenix.lib;

/**
 * 活体检测错误
 */
public class ActionError {
    private final int errorCode;

    public ActionError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        switch (errorCode) {
            case 1001:
                return "没有相机权限";
            case 1002:
                return "相机打开失败";
            case 1007:
                return "活体检测失败，请重试";
            case 1010:
                return "用户取消";
            case 1016:
                return "动作超时，请在规定时间内完成动作";
            default:
                return "未知错误(" + errorCode + ")";
        }
    }
}
