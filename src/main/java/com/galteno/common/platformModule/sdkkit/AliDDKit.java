/*
 * Identifies the "DD" platform to PlatformKit consumers; the appId stays null when the no-argument
 * constructor is used.
 */
package com.galteno.common.platformModule.sdkkit;

import com.galteno.common.platformModule.PlatformKit;

/**
 * 钉钉
 */
public class AliDDKit extends PlatformKit {

    public AliDDKit() {
    }

    public AliDDKit(String appId) {
        super(appId);
    }

    @Override
    public String getShareType() {
        return "DD";
    }
}
