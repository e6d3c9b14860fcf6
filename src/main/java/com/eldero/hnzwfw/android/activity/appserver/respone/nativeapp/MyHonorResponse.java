/*
 * Stand-alone envelope, not built on MsbsBaseResponse; body is a list of HonorBody, each holding
 * iconUrl and honorName.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

public class MyHonorResponse {

    public String code;
    public String message;
    public boolean success;
    public List<HonorBody> body;

    public static class HonorBody {
        public String iconUrl;
        public String honorName;
    }

}
