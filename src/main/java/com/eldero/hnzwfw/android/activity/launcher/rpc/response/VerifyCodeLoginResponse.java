/*
 * Models a verification code login reply: an error header and a body of customer and session
 * attributes, all kept as Strings. It has no success flag.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

public class VerifyCodeLoginResponse {
    public header header;
    public body body;

    public VerifyCodeLoginResponse.header getHeader() {
        return header;
    }
    public void setHeader(VerifyCodeLoginResponse.header header) {
        this.header = header;
    }
    public VerifyCodeLoginResponse.body getBody() {
        return body;
    }
    public void setBody(VerifyCodeLoginResponse.body body) {
        this.body = body;
    }

    public static class header {
        public String errorMsg;
        public String errorCode;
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
        public String userId;
        public String customerMsg;
        public String customerName;
        public String address;
        public String isFisrtLogon;
        public String isReplaceDev;
        public String stopEndTime;
        public String logonCount;
        /**
         * Unlike LoginResponse.body, this body has mp_sId and no name field; the other fields are
         * the same, so code that moves values between the two must handle those two fields.
         */
        public String mp_sId;
        public String accountAlias;
        public String certType;
        public String zipCode;
        public String ecifId;
        public String surplusTime;
        public String certNo;
        public String telephone;
        public String registChannel;
        public String token;
        public String custDevLockStatus;
        public String stopStartTime;
        public String email;
        /**
         * These body error fields sit beside the header's pair, so a failure may be reported in
         * either place.
         */
        public String errorMsg;
        public String errorCode;
        public String userType;
        public String headImg;
    }
}
