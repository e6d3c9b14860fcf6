/*
 * Holds a BodyBean of two booleans, switchMinimum and isMaintain, both false when unset, plus the
 * minimumUrl and hint strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class ServerIsMaintainResponse {

    public BodyBean body;
    public String requestId;
    public boolean success;

    public static class BodyBean {

        public boolean switchMinimum;
        public String minimumUrl;
        public String hint;
        public boolean isMaintain;
    }
}
