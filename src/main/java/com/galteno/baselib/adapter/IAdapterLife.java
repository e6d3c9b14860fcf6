package com.galteno.baselib.adapter;

/**
 * 适配器/绑定器的生命周期: 创建时 start, 不再使用时 destroy
 */
public interface IAdapterLife {
    void start();

    void destroy();
}
