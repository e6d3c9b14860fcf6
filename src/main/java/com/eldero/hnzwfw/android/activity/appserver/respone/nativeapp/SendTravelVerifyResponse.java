/*
 * Envelope without a top-level code field; the code, status and result strings sit inside
 * BodyBean, and success is a nullable Boolean.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class SendTravelVerifyResponse{

    public BodyBean body;
    public String message;
    public String requestId;
    public Boolean success;

    public static class BodyBean {

        public String code;
        public String result;
        public String errorDesc;
        public String status;
    }
}
