/*
 * Response whose generic body is a list of categories, each with its id, name and a list of
 * activities. Each activity repeats its category's id and name and adds a sub-category, title,
 * image and link; all times stay as unparsed strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

/**
 * @des 黄历数据转换
 */
public class CalendarDataResponse extends MsbsBaseResponse<List<CalendarDataResponse.Body>> {

    public static class Body {

        public String classifId;
        public String classifName;
        public List<ActivitiesBean> activities;

        public static class ActivitiesBean {

            public String classifId;
            public String classifName;
            public String subClassifyName;
            public String activityTitle;
            public String startTime;
            public String endTime;
            public String activityStart;
            public String activityEnd;
            public String picLink;
            public String link;
        }
    }
}
