/*
 * Response whose generic body is a page of news: the page number, a total count and the items.
 * Each item holds an id, H5 URL, publish time, source, title and site name as strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

public class FloorNewListResponse extends MsbsBaseResponse<FloorNewListResponse.Body> {

    public static class NewsList {

        public String manuscript_id;
        public String h5Url;
        public String published_time;
        public String source;
        public String title;
        public String website_name;
    }

    public static class Body {

        public int page;
        public int allCount;
        public List<NewsList> list;

    }
}
