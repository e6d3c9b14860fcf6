/*
 * An ARouter provider whose single method hands out the IUMService implementation.
 */
package com.galteno.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galteno.common.service.IUMService;

/**
 * ARouter 服务: /umeng/util
 */
public interface IUMProvider extends IProvider {
    IUMService getUMService();
}
