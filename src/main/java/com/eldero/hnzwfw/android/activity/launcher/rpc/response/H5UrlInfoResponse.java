/*
 * Models a reply that lists page entries, each with a code, URL, offline package, name, two module
 * fields and a URL type, along with status fields and an error header.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

import java.util.List;

public class H5UrlInfoResponse {
    public boolean success;
    public String code;
    public String message;
    public List<BodyInfo> body;
    public Header header;

    public static class BodyInfo {
        public String code;
        public String url;
        public String offlinePackage;
        public String name;
        public String module;
        public String module2;
        public String urlType;
    }

    public static class Header {
        public String errorMsg;
        public String errorCode;
    }
}
