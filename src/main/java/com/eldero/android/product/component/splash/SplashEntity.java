/*
 * Holds the splash reply: a flag string, a login type string and the list of splash pictures. All
 * three stay null until set, and getPics returns the stored list itself, so callers must check for
 * null.
 */
package com.eldero.android.product.component.splash;

import java.util.List;

/**
 * 闪屏接口 interfaces/splash.do 的返回。
 */
public class SplashEntity {

    private String flag;
    private String logintype;
    private List<PicsBean> pics;

    public SplashEntity() {
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

}
