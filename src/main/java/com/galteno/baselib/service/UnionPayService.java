package com.galteno.baselib.service;

/**
 * 云闪付登录服务
 */
public interface UnionPayService {
    void loginWithAppId(String appId, String scope, String state, CompletionWithTwo completionWithTwo);
}
