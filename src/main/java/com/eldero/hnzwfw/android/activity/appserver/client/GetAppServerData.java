/*
 * Callback that AppServer's handler fills with the JSON text or an error string.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

/**
 * AppServer 的回调：success 收到应答（原始json文本或解析后的数据）
 */
public interface GetAppServerData<T> {
    void success(T successObj);

    void error(String errorMsg);
}
