/*
 * Supplies the vendors startup hooks for BaseApp. initModuleApp registers vendor BaseModule
 * instances with ObjectionModule, and each instance pairs a service interface name with an
 * implementation class name. initModuleData does nothing.
 */
package com.galteno.vendors;

import android.app.Application;

import com.galteno.baselib.application.BaseApp;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.vendors.Identity.alipayIdentityService;
import com.galteno.vendors.Identity.govIdentityService;
import com.galteno.vendors.Identity.tencentIdentityService;

/**
 * Vendors - 配置和初始化模块业务相关应用
 *
 */
public class VendorsApp extends BaseApp {

    /**
     * 初始化模块 - 注册各BaseModule
     */
    @Override
    public void initModuleApp(Application app) {
        ObjectionModule.registerModule(new cyberIdentityService()); //NCIDAS初始化Module
        ObjectionModule.registerModule(new aliveFidoService());
        ObjectionModule.registerModule(new yunshanfuLoginService());
        // The three step modules from here on register under the same StepService interface name,
        // each with a different implementation class.
        ObjectionModule.registerModule(new xiaomiStepService());
        ObjectionModule.registerModule(new commonStepService());
        ObjectionModule.registerModule(new huaweiStepService());
        ObjectionModule.registerModule(new alipayIdentityService());
        ObjectionModule.registerModule(new tencentIdentityService());
        ObjectionModule.registerModule(new govIdentityService());


    }

    /**
     * 初始化模块数据
     */
    @Override
    public void initModuleData(Application app) {

    }

}
