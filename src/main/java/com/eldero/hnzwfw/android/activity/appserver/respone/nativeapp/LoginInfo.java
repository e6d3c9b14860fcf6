/*
 * Extends UserInfo with login fields; its extend field hides UserInfo.extend, so reads through a
 * UserInfo-typed reference see the inherited one.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class LoginInfo extends UserInfo {
    public String errCode; //判断用户是否设置登录密码
    public String sceneRedisKey; //场景key
    public String source;
    public String needSetPwdMsg; //需要设置密码的提示信息
    public String sourceUserId; //第三方登录标识（如支付宝）
    public Extend extend;
    public static class Extend{

        public String token;
        public String expireDate;
    }
}
