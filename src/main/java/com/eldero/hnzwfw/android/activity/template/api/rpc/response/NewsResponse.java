/*
 * Reply shape for a news request: status fields at the top level, a list of content and url
 * entries in body, and an error code and message in header.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.response;

import java.util.List;

public class NewsResponse {
    public String code;
    public String message;
    public boolean success;
    public String requestId;
    public List<Body> body;
    public Header header;

    public static class Body {
        public String content;
        public String url;
    }

    public static class Header {
        public String errorCode;
        public String errorMsg;
    }
}
