/*
 * Module that binds the AliveFidoService interface name to AliveFidoManager, named by a fully
 * qualified class-name string.
 */
package com.galteno.vendors;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.AliveFidoService;

public class aliveFidoService extends BaseModule {

    @Override
    public String getBindServiceName() {
        return AliveFidoService.class.getName();
    }

    @Override
    public String getModuleName() {
        return "com.galteno.vendors.alivefido.AliveFidoManager";
    }
}
