/*
 * Exception that carries a numeric code beside its message, so callers can report any failure as
 * one code-and-message pair.
 */
package com.eldero.android.complat.http.exception;

/**
 * 请求或处理失败：code为HTTP状态码，网络/解析等错误时为ERROR_UNKNOWN
 */
public class ApiException extends Exception {

    public static final int ERROR_UNKNOWN = -1;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause) {
        // Wrapping another ApiException keeps its code, and any other cause yields ERROR_UNKNOWN.
        // A null cause gives an empty message with code ERROR_UNKNOWN.
        super(cause == null ? "" : String.valueOf(cause.getMessage()), cause);
        this.code = cause instanceof ApiException ? ((ApiException) cause).getCode() : ERROR_UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
