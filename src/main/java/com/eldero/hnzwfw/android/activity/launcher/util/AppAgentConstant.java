/*
 * Holds the values of one agent session in a single, lazily created, process-wide instance:
 * authorization id, gesture number, token, an allow flag and the agent's user info. Callers share
 * this state by reading and writing through getInstance(). The fields live only in memory, so they
 * return to null, 0 or false whenever the process starts again.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfoResponse;

public class AppAgentConstant {

    private String authorizationId;

    /**
     * 手势密码
     */
    private int gestureNum;
    private String token;
    private boolean isAllow;

    /**
     * 经办人信息
     */
    private UserInfoResponse userInfoResponse;

    private static AppAgentConstant appAgentConstant;

    /**
     * Synchronized so that two threads calling it first at the same moment cannot create two
     * instances; only creation is guarded, not the getters or setters.
     */
    public static synchronized AppAgentConstant getInstance() {
        if (appAgentConstant == null) {
            appAgentConstant = new AppAgentConstant();
        }
        return appAgentConstant;
    }

    private AppAgentConstant() {
    }

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        isAllow = allow;
    }

    public UserInfoResponse getUserInfoResponse() {
        return userInfoResponse;
    }

    public void setUserInfoResponse(UserInfoResponse userInfoResponse) {
        this.userInfoResponse = userInfoResponse;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
