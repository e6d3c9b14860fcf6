/*
 * Serializable response envelope with a code, a typed data payload, user and debug messages, a
 * request id and a success flag.
 */
package com.galteno.baselib.base.controller;

import java.io.Serializable;

public class BaseWaterBearResponse<T> implements Serializable {
    public String code;
    public T data;

    public String message;
    public String debugMessage;
    public String debugTrace;
    public String requestId;
    public boolean success;

    public static class ExtendBean {
    }
}
