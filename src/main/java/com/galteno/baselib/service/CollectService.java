package com.galteno.baselib.service;

/**
 * 收藏服务
 */
public interface CollectService {
    void collectSwitch(String typeName, String typeCode, boolean isCollect, Completion collectCompletion, Completion unCollectCompletion);

    void isCollect(String typeName, String typeCode, CompletionWithOne completionWithOne);
}
