/*
 * Standalone envelope whose body lists property code and value pairs.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

/**
 * 获取字典信息结果实体类
 */
public class GetPropertiesResponse {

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
     * A non-static inner class, so each instance needs an enclosing GetPropertiesResponse to be
     * created.
     */
    public class body {

        public String propertyCode;
        public String propertyValue;
    }
}
