/*
 * Appends a " yssApp " marker to the default user agent supplied by the H5 container.
 */
package com.eldero.hnzwfw.android.activity.launcher.impl;

import com.alipay.mobile.nebula.provider.H5UaProvider;

/**
 * UA覆盖
 */
public class H5UaProviderImpl implements H5UaProvider {

    @Override
    public String getUa(String defaultUa) {
        return defaultUa + " yssApp ";
    }

}
