/*
 * Callback receiving a checked reply's JSON text, or an error message that may be null.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

/**
 * 以json文本交回应答的回调
 */
public interface GetAppServerByStringData {
    void success(String result);

    void error(String errorMsg);
}
