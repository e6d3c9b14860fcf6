package com.belnenix.lib;

/**
 * 动作活体检测结果回调
 *
 * @param status 0 成功，其他为 ActionError 错误码
 * @param ret    结果说明
 * @param type   签名（成功时）
 * @param faces  采集的人脸图片（Base64，逗号分隔）
 */
public interface FosAliveCallback {
    void aliveCallback(int status, String ret, String type, String faces);
}
