/*
 * Reports waterBearTmp's class name as the bound service and getWithManager's as the module, so
 * width requests for that service reach getWithManager.
 */
package com.galteno.hyb.waterbearservice.tmp;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.waterbearlib.floor.parser.waterBearTmp;

public class tmpModule extends BaseModule {

    @Override
    public String getBindServiceName() {
        return waterBearTmp.class.getName();
    }

    @Override
    public String getModuleName() {
        return getWithManager.class.getName();
    }
}
