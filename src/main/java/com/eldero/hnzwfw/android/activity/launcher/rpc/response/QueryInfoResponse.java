/*
 * Models an authorization query reply. It has top-level status fields, a header that adds a
 * request id to the error pair, and a body. The body holds two option texts, a title, a type, a
 * link, a hint and a list of code and name resources.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

import java.util.List;

public class QueryInfoResponse {
    public boolean success;
    public String code;
    public String message;
    public body body;
    public header header;

    public body getBody() {
        return body;
    }
    public void setBody(body body) {
        this.body = body;
    }

    public QueryInfoResponse.header getHeader() {
        return header;
    }
    public void setHeader(QueryInfoResponse.header header) {
        this.header = header;
    }

    public static class header {
        public String errorMsg;
        public String errorCode;
        /**
         * Among the headers in this package, only this one carries requestId.
         */
        public String requestId;
    }

    /**
     * One resource entry, pairing a code with a display name.
     */
    public static class QueryInfoResource {
        public String code;
        public String name;
    }

    public static class body {
        public String yesText;
        public String noText;
        public String title;
        public String realType;
        public String authLink;
        public String hint;
        public List<QueryInfoResource> resourceList;
    }
}
