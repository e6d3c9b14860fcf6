/*
 * Reply shape for a paged list of news titles. The body gives a total count, a page number and
 * entries, each with an ID, H5 link, title, source, publish time and site name; the header holds
 * an error code and message.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.response;

import java.util.List;

public class TitleNewResponse {
    public String code;
    public String message;
    public boolean success;
    public Body body;
    public Header header;

    public static class NewsList {
        public String manuscript_id;
        public String h5Url;
        public String title;
        public String source;
        public String published_time;
        public String website_name;
    }

    public static class Body {
        public int allCount;
        public int page;
        public List<NewsList> list;
    }

    public static class Header {
        public String errorCode;
        public String errorMsg;
    }

}
