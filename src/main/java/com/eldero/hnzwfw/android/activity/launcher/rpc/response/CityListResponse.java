/*
 * Models a city list reply: top-level status fields, an error header, and a list of top-level
 * entries, each with a serial number, names, two flags and a nested list of sites.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

import java.util.List;

public class CityListResponse {
    public boolean success;
    public String code;
    public String message;
    public List<body> body;
    public header header;

    public List<CityListResponse.body> getBody() {
        return body;
    }

    public void setBody(List<CityListResponse.body> body) {
        this.body = body;
    }

    public CityListResponse.header getHeader() {
        return header;
    }

    public void setHeader(CityListResponse.header header) {
        this.header = header;
    }

    public static class header {
        public String errorMsg;
        public String errorCode;
    }

    /**
     * A site has the same fields as a top-level entry and can hold its own sites list, so entries
     * form a tree of any depth; hasChildren is a separate flag that the type does not tie to that
     * list.
     */
    public static class Sites {
        public String serialNo;
        public String name;
        public List<Sites> sites;
        public String shortName;
        /**
         * Primitive booleans read false when never assigned, so a missing flag and an explicit
         * false look the same.
         */
        public boolean hasChildren;
        public boolean disable;
    }

    public static class body {
        public String serialNo;
        public String name;
        public List<Sites> sites;
        public String shortName;
        public boolean hasChildren;
        public boolean disable;
    }
}
