/*
 * Serializable response envelope with a status code, success flag, message, a header of type H and
 * a body of type T.
 */
package com.galteno.baselib.base.controller;

import java.io.Serializable;

public class BaseResponse<T, H> implements Serializable {
    public String code;
    public boolean success;

    public String message;

    public H header;
    public T body;

}
