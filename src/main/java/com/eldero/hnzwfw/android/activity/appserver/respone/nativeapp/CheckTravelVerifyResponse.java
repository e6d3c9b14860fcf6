/*
 * Standalone envelope for a travel check result; hasTravel is a String rather than a boolean, and
 * no code field is declared.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class CheckTravelVerifyResponse {

    public BodyBean body;
    public String message;
    public String requestId;
    public Boolean success;

    public static class BodyBean {

        public String checkDate;
        public String hasTravel;
        public String phone;
        public String riskAreaCode;
        public String createTime;
    }
}
