/*
 * Base for the per-platform kits, where each subclass only supplies its type string. The appId can
 * be given only through the constructor, so a kit made with the no-argument constructor keeps a
 * null appId. The activity can be set later.
 */
package com.galteno.common.platformModule;

import android.app.Activity;

/**
 * 第三方平台描述: 平台类型、appId、发起的页面
 */
public abstract class PlatformKit {

    private String appId;
    private Activity activity;

    public PlatformKit() {
    }

    public PlatformKit(String appId) {
        this.appId = appId;
    }

    /**
     * @return 平台类型常量: "QQ"、"AliPay"、"WeiBo"、"WeiXin"、"DD"、"AliPayAuth"
     */
    public abstract String getShareType();

    public String getAppId() {
        return appId;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
