package com.eldero.hnzwfw.android.activity.appserver.params.httpRes;

import java.io.Serializable;

/**
 * 应答信封：{success, code, message, body}
 */
public class MsbsBaseResponse<T> implements Serializable {
    public boolean success;
    public String code;
    public String message;
    public T body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
