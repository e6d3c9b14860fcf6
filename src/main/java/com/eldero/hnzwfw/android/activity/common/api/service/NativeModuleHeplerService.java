package com.eldero.hnzwfw.android.activity.common.api.service;

import android.content.Context;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * NativeModule startup 是扩展服务
 *
 */
public abstract class NativeModuleHeplerService extends ExternalService {

    /**
     * startNativeModule startNativeModule
     *
     * @param context               上下文
     * @param fragmentClassForName  要打开页面的包名路径
     * @param isStartSecondFragment 标志如果为true在一个新的容器里打开这个页面 反之 在同一个容器里打开这个页面
     */
    public abstract void startNativeModule(Context context, String fragmentClassForName, boolean isStartSecondFragment);
}
