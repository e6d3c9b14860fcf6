/*
 * Identifies the "WeiBo" platform to PlatformKit consumers; the appId stays null when the
 * no-argument constructor is used.
 */
package com.galteno.common.platformModule.sdkkit;

import com.galteno.common.platformModule.PlatformKit;

/**
 * 微博
 */
public class SinaWeiBoKit extends PlatformKit {

    public SinaWeiBoKit() {
    }

    public SinaWeiBoKit(String appId) {
        super(appId);
    }

    @Override
    public String getShareType() {
        return "WeiBo";
    }
}
