/*
 * Typed response for a page floor request, fixing the generic body of MsbsBaseResponse to the
 * nested body class, whose public fields carry code, title, version, the storage flag, content and
 * tags.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 页面楼层：body.content 为页面json；enableOss 为true时 content 为页面json在OSS上的地址
 */
public class FloorInfoResponse extends MsbsBaseResponse<FloorInfoResponse.body> {

    /**
     * Fields are public and can be read or written directly; the getters and the two setters only
     * pass values through, with no checks or conversion.
     */
    public static class body implements Serializable {
        public String code;
        public String title;
        public int version;
        public boolean enableOss;
        public String content;
        public List<Object> tags;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public int getVersion() {
            return version;
        }

        public boolean isEnableOss() {
            return enableOss;
        }

        public void setEnableOss(boolean enableOss) {
            this.enableOss = enableOss;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
