package com.galteno.baselib.service;

/**
 * 火熊服务(暂无实现)
 */
public interface FireBearService {
}
