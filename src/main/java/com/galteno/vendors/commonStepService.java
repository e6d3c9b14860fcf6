/*
 * Module that binds the StepService interface name to commonStepManager. huaweiStepService and
 * xiaomiStepService bind the same interface name to other classes.
 */
package com.galteno.vendors;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.StepService;

public class commonStepService extends BaseModule {
    @Override
    public String getBindServiceName() {
        return StepService.class.getName();
    }

    @Override
    public String getModuleName() {
        return "com.galteno.vendor.commonstep.commonStepManager";
    }
}
