/*
 * Identifies the "AliPayAuth" platform to PlatformKit consumers; the appId stays null when the
 * no-argument constructor is used.
 */
package com.galteno.common.platformModule.sdkkit;

import com.galteno.common.platformModule.PlatformKit;

/**
 * 支付宝授权
 */
public class AliPayAuthKit extends PlatformKit {

    public AliPayAuthKit() {
    }

    public AliPayAuthKit(String appId) {
        super(appId);
    }

    @Override
    public String getShareType() {
        return "AliPayAuth";
    }
}
