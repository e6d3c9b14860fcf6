package com.galteno.baselib.service;

/**
 * 单参数回调
 */
public interface CompletionWithOne {
    void completion(Object object);
}
