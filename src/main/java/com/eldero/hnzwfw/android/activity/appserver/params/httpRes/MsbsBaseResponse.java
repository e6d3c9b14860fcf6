/*
 * Generic reply envelope that the client classes parse to read success and message before passing
 * the raw text on.
 */
package com.eldero.hnzwfw.android.activity.appserver.params.httpRes;

import java.io.Serializable;

/**
 * 应答信封：{success, code, message, body}；只有字段和读取方法（子类常自带同名字段，由 fastjson 按字段填入子类的那一个）
 */
public class MsbsBaseResponse<T> implements Serializable {
    public boolean success;
    public String code;
    public String message;
    /**
     * When a reply is parsed with the raw class, body is left as fastjson's generic JSON value.
     */
    public T body;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getBody() {
        return body;
    }
}
