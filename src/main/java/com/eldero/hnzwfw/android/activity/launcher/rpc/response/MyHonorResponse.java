package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

import java.util.List;

public class MyHonorResponse {
    public boolean success;
    public String code;
    public String message;
    /**
     * May be null, so check it before iterating.
     */
    public List<HonorBody> body;
    public Header header;

    public static class HonorBody {
        public String iconUrl;
        public String honorName;
    }

    public static class Header {
        public String errorMsg;
        public String errorCode;
    }
}
