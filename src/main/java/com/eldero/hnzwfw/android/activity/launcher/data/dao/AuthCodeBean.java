/*
 * Row object for AUTH_CODE_BEAN: a nullable id, which the DAO fills in after an insert, and the
 * code string.
 */
package com.eldero.hnzwfw.android.activity.launcher.data.dao;

/**
 * 授权登录的授权码
 */
public class AuthCodeBean {
    public Long id;
    public String authcode;

    public AuthCodeBean() {
    }

    public AuthCodeBean(Long id, String authcode) {
        this.id = id;
        this.authcode = authcode;
    }
}
