/*
 * Standalone envelope for one advertisement detail, declaring its own code, message, requestId and
 * success; success is a Boolean, so it stays null when never set.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class AdvInfoDetaileResponse {

    public BodyBean body;
    public String code;
    public String message;
    public String requestId;
    public Boolean success;

    public static class BodyBean {

        public String activity;
        public String advertName;
        public String urlName;
        public String type;
        public String advertType;
        public String value;

    }
}
