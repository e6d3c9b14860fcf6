/*
 * Pairs the ThemeService interface name with grepManager's class name, so the module kit can bind
 * the grey-theme implementation to that service.
 */
package com.galteno.hyb.waterbearservice.theme;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.ThemeService;

public class themeModule extends BaseModule {

    @Override
    public String getBindServiceName() {
        return ThemeService.class.getName();
    }

    @Override
    public String getModuleName() {
        return grepManager.class.getName();
    }

}
