/*
 * Stores the GetAppServerData implementation through a setter and returns it from the matching
 * getter.
 */
package com.galteno.common.service;

import com.galteno.common.waterbearModule.server.GetAppServerData;

/**
 * 水熊组件设置
 */
public interface IWaterBearService {
    void setGetAppServerDataMethod(GetAppServerData method);

    GetAppServerData getGetAppServerDataMethod();
}
