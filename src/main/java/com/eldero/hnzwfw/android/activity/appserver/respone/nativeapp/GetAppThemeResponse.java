/*
 * Standalone envelope whose body holds a single Boolean red flag, null when never set.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class GetAppThemeResponse {


    public BodyBean body;
    public String requestId;
    public String code;
    public String message;
    public Boolean success;

    public static class BodyBean {
        public Boolean red;

    }
}
