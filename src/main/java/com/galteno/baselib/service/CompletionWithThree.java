package com.galteno.baselib.service;

/**
 * 三参数回调
 */
public interface CompletionWithThree {
    void completion(Object object1, Object object2, Object object3);
}
