/*
 * An ARouter provider whose single method hands the IPlatformService implementation to callers
 * that look it up.
 */
package com.galteno.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galteno.common.service.IPlatformService;

/**
 * ARouter 服务: /platform/util
 */
public interface IPlatformProvider extends IProvider {
    IPlatformService getPlatformService();
}
