package com.galteno.baselib.service;

/**
 * 无参回调
 */
public interface Completion {
    void completion();
}
