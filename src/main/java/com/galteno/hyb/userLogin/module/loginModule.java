/*
 * Registers loginManager with the module kit as the implementation behind UserLogInService, with
 * both named by fully qualified class name.
 */
package com.galteno.hyb.userLogin.module;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.UserLogInService;

/**
 * Binds UserLogInService to loginManager.
 */
public class loginModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return UserLogInService.class.getName();
    }

    @Override
    public String getModuleName() {
        return loginManager.class.getName();
    }
}
