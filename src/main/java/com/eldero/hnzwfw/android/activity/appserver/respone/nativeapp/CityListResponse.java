/*
 * Standalone envelope for a region list: body holds the top-level regions, each with a sites list
 * of child regions.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

public class CityListResponse {

    public String code;
    public String message;
    public boolean success;
    public List<body> body;

    public List<body> getBody() {
        return body;
    }

    public void setBody(List<body> body) {
        this.body = body;
    }

    /**
     * Sites nests a list of itself, so regions form a tree of any depth; the top-level body type
     * declares the same fields.
     */
    public static class Sites {

        public String serialNo;
        public String name;
        public String areaCode;
        public String shortName;
        public boolean disable;
        public boolean hasChildren;
        public List<Sites> sites;

    }

    public static class body {

        public String serialNo;
        public String name;
        public String areaCode;
        public String shortName;
        public boolean disable;
        public boolean hasChildren;
        public List<Sites> sites;
    }
}
