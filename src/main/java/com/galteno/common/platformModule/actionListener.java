package com.galteno.common.platformModule;

/**
 * 第三方平台操作结果. platform 为平台/错误码, 成功时 data 为授权码等结果
 */
public interface actionListener {
    void onComplete(int platform, String data);

    void onException(int platform, actionException exception);
}
