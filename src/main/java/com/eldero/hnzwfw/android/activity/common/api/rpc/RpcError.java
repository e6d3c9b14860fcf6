/*
 * An immutable failure result that pairs an integer error code with its message, both fixed at
 * construction.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

/**
 * rpc 失败：错误码与信息
 */
public class RpcError {
    private final int code;
    private final String message;

    public RpcError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
