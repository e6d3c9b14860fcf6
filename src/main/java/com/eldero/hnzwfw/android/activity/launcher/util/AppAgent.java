package com.eldero.hnzwfw.android.activity.launcher.util;

import com.eldero.hnzwfw.android.activity.launcher.rpc.response.UserInfoResponse;

/**
 * Process-wide holder for login token, gesture-lock settings, user info and access code. Only
 * creation is synchronized; the getters and setters are not.
 */
public class AppAgent {
    private static AppAgent instance;
    private String token;
    private int gestureNum;
    private boolean isAllow;//是否允许开启了允许手势锁
    private UserInfoResponse userInfoResponse;
    private String authorizationId;//接入码

    private AppAgent() {
    }

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static synchronized AppAgent getInstance() {
        if (instance == null) {
            instance = new AppAgent();
        }
        return instance;
    }


    public int getGestureNum() {
        return gestureNum;
    }

    public void setGestureNum(int gestureNum) {
        this.gestureNum = gestureNum;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public UserInfoResponse getUserInfoResponse() {
        return userInfoResponse;
    }

    public void setUserInfoResponse(UserInfoResponse userInfoResponse) {
        this.userInfoResponse = userInfoResponse;
    }

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        isAllow = allow;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
