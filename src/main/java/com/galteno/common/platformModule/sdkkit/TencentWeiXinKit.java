/*
 * Identifies the "WeiXin" platform to PlatformKit consumers; the appId stays null when the
 * no-argument constructor is used.
 */
package com.galteno.common.platformModule.sdkkit;

import com.galteno.common.platformModule.PlatformKit;

/**
 * 微信
 */
public class TencentWeiXinKit extends PlatformKit {

    public TencentWeiXinKit() {
    }

    public TencentWeiXinKit(String appId) {
        super(appId);
    }

    @Override
    public String getShareType() {
        return "WeiXin";
    }
}
