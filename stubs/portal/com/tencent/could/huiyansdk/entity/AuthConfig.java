// Stand-in for Tencent HuiYan face SDK's auth settings (com.tencent.could.huiyansdk, not served by any registry).
package com.tencent.could.huiyansdk.entity;

import com.tencent.could.huiyansdk.enums.PageColorStyle;

public class AuthConfig {
    private PageColorStyle pageColorStyle = PageColorStyle.Light;
    private String authLicense;
    private long authTimeOutMs = 30000L;

    public PageColorStyle getPageColorStyle() {
        return pageColorStyle;
    }

    public void setPageColorStyle(PageColorStyle pageColorStyle) {
        this.pageColorStyle = pageColorStyle;
    }

    public String getAuthLicense() {
        return authLicense;
    }

    public void setAuthLicense(String authLicense) {
        this.authLicense = authLicense;
    }

    public long getAuthTimeOutMs() {
        return authTimeOutMs;
    }

    public void setAuthTimeOutMs(long authTimeOutMs) {
        this.authTimeOutMs = authTimeOutMs;
    }
}
