package com.galteno.baselib.module.kit;

/**
 * 模块描述: 一个服务接口与其实现类的绑定, 由 {@link ObjectionModule#registerModule(BaseModule)} 注册
 */
public abstract class BaseModule {

    /**
     * @return 绑定的服务接口全名
     */
    public abstract String getBindServiceName();

    /**
     * @return 实现类全名(需有公开的无参构造)
     */
    public abstract String getModuleName();
}
