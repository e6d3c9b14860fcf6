/*
 * Pairs the AuthCodeService interface with authCodeManager as its implementing module, both given
 * by fully qualified class name.
 */
package com.galteno.hyb.common.moduleimp.authcode;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.hyb.waterbearservice.service.AuthCodeService;

/**
 * Binds AuthCodeService to authCodeManager.
 */
public class authCodeModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return AuthCodeService.class.getName();
    }

    @Override
    public String getModuleName() {
        return authCodeManager.class.getName();
    }
}
