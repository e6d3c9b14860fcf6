/*
 * Identifies the "QQ" platform to PlatformKit consumers; the appId stays null when the no-argument
 * constructor is used.
 */
package com.galteno.common.platformModule.sdkkit;

import com.galteno.common.platformModule.PlatformKit;

/**
 * QQ
 */
public class TencentQQKit extends PlatformKit {

    public TencentQQKit() {
    }

    public TencentQQKit(String appId) {
        super(appId);
    }

    @Override
    public String getShareType() {
        return "QQ";
    }
}
