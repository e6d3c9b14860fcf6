/*
 * News list reply whose typed body is a list of article beans with a title, image, link, publish
 * date and source.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

/**
 * 资讯列表
 */
public class ArticleListResponse extends MsbsBaseResponse<List<ArticleListResponse.BodyBean>> {

    /**
     * The fields are private, so fastjson reads and writes them through these getters and setters;
     * renaming a setter changes the JSON key it maps to.
     */
    public static class BodyBean {
        private String title;
        private String img;
        private String url;
        /**
         * The underscore name matches the JSON key date_publish through getDate_publish and
         * setDate_publish.
         */
        private String date_publish;
        private String source;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDate_publish() {
            return date_publish;
        }

        public void setDate_publish(String date_publish) {
            this.date_publish = date_publish;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
