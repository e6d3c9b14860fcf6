/*
 * Registers privacyManager with the module kit as the implementation behind PrivacyService, with
 * both named by fully qualified class name.
 */
package com.galteno.hyb.privacy.module;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.PrivacyService;

/**
 * Binds PrivacyService to privacyManager.
 */
public class privacyModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return PrivacyService.class.getName();
    }

    @Override
    public String getModuleName() {
        return privacyManager.class.getName();
    }
}
