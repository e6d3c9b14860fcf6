/*
 * Pairs the FaceVerify interface with FaceManager as its implementing module, both given by fully
 * qualified class name.
 */
package com.galteno.hyb.common.moduleimp.face;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;

/**
 * Binds FaceVerify to FaceManager.
 */
public class faceModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return FaceVerify.class.getName();
    }

    @Override
    public String getModuleName() {
        return FaceManager.class.getName();
    }
}
