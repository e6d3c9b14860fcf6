/*
 * Receives a text request's outcome: the response body on success, otherwise a code and message.
 */
package com.eldero.android.complat.http.callback;

/**
 * 请求回调，在主线程调用
 */
public interface RequestCallBack<T> {

    void onSuccess(T result);

    /**
     * @param code HTTP状态码，网络错误时为ApiException.ERROR_UNKNOWN
     */
    void onFail(int code, String msg);
}
