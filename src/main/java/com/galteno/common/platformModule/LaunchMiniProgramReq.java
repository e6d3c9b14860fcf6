/*
 * Holds the three values needed to open a mini program as mutable properties. Nothing is validated
 * here, and a request whose type is never set keeps the int default 0.
 */
package com.galteno.common.platformModule;

/**
 * 打开小程序: 原始 id、页面路径、类型(0 正式版, 1 开发版, 2 体验版)
 */
public class LaunchMiniProgramReq {
    private String userName;
    private String authPath;
    private int miniProgramType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthPath() {
        return authPath;
    }

    public void setAuthPath(String authPath) {
        this.authPath = authPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
