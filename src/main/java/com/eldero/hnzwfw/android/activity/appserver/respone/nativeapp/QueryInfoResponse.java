/*
 * Stand-alone envelope whose body type carries title, hint, yes and no texts, authLink and
 * realType strings, plus a list of QueryInfoResource name and code pairs.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

public class QueryInfoResponse {

    public String code;
    public body body;
    public boolean success;
    public String message;

    public body getBody() {
        return body;
    }

    public void setBody(body body) {
        this.body = body;
    }

    public static class body {

        public String yesText;
        public String authLink;
        public String noText;
        public String hint;
        public String title;
        public String realType;
        /**
         * Null when never set; each entry holds only name and code strings.
         */
        public List<QueryInfoResource> resourceList;
    }

    public static class QueryInfoResource {

        public String name;
        public String code;
    }
}
