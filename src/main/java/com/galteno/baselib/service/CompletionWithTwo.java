package com.galteno.baselib.service;

/**
 * 双参数回调
 */
public interface CompletionWithTwo {
    void completion(Object object1, Object object2);
}
