/*
 * Models a login reply whose only top-level member is a body of customer and session attributes,
 * all kept as Strings. Unlike most replies in this package, it has no success flag and no separate
 * header.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

public class LoginResponse {
    public body body;

    public body getBody() {
        return body;
    }

    public void setBody(body body) {
        this.body = body;
    }

    public static class body {
        public String accGuardFlag;
        public String pauseType;
        public String channelStt;
        public String customerLevel;
        public String deviceStatus;
        public String customerSex;
        public String lastLogonTime;
        public String mobileNo;
        public String logonFailSum;
        public String name;
        public String customerMsg;
        public String customerName;
        public String address;
        /**
         * Flags such as isFisrtLogon and isReplaceDev are Strings, so callers compare text rather
         * than booleans, and a missing value stays null instead of false.
         */
        public String isFisrtLogon;
        public String isReplaceDev;
        public String stopEndTime;
        public String logonCount;
        public String userId;
        public String accountAlias;
        public String certType;
        public String zipCode;
        public String ecifId;
        public String surplusTime;
        public String certNo;
        public String telephone;
        public String registChannel;
        public String custDevLockStatus;
        public String stopStartTime;
        public String email;
        /**
         * Error details live inside the body next to the profile fields, so a caller checks them
         * here rather than in a header.
         */
        public String errorMsg;
        public String errorCode;
        public String userType;
        public String token;
        public String headImg;

    }
}
