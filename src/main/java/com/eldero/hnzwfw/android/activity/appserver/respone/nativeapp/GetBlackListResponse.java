/*
 * Standalone envelope whose body is a list of entries, each with a URL prefix, tips, remark,
 * creation time and android and ios flags.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

/**
 * 失信被执行人接口
 */
public class GetBlackListResponse {

    public List<BodyBean> body;
    public String requestId;
    public boolean success;

    public static class BodyBean {

        public String createTime;
        public String remark;
        public String tips;
        public boolean android;
        public String urlPrefix;
        public boolean ios;

    }
}
