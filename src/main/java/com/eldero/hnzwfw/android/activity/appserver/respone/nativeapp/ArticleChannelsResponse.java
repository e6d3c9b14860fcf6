/*
 * News channel reply whose body fastjson fills as a list of code/name beans.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

/**
 * 资讯频道
 */
public class ArticleChannelsResponse extends MsbsBaseResponse<List<ArticleChannelsResponse.BodyBean>> {

    /**
     * Static nested so fastjson can instantiate it without an outer instance; the private fields
     * are filled through the setters.
     */
    public static class BodyBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
