/*
 * Standalone Serializable envelope for a paged list of library activities. body holds total,
 * offset and rows next to the data list. Each entry carries schedule times as strings, score
 * settings and counters as ints, site and poster info, and a LinkConfigBean.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.io.Serializable;
import java.util.List;

public class GetLibraryResponse implements Serializable {


    public String code;
    public String message;
    public boolean success;

    public BodyBean body;

    /**
     * Each nested bean also implements Serializable, which Java serialization needs for every
     * non-null field value in the object graph.
     */
    public static class BodyBean implements Serializable {
        public List<DataBean> data;

        public int total;
        public int offset;
        public int rows;

        public static class DataBean implements Serializable {

            public String enter_for_end_time;
            public String sign_end_time;
            public int grade_scores;
            public int non_arrival_score;
            public int leave_early_score;
            public String sign_start_time;
            /**
             * Flags such as is_enter_for_all and is_submit_age are ints, not booleans, and read 0
             * when never assigned.
             */
            public int is_enter_for_all;
            public String play_bill_pic;
            public int act_type;
            public int carry_num;
            public String enter_for_start_time;
            public String create_time;
            public int act_scores;
            public int later_score;
            public String library_name;
            public int leave_score;
            public int id;
            public int is_submit_age;
            public String action_site;
            public int is_showAttach_desc;
            public String libcode;
            public int enter_for_limit_num;
            public int view_count;
            public int on_time_score;
            public String act_end_time;
            public int commend_count;
            public String title;
            public int focus_count;
            public String state_name;
            public String $sourceType;
            public String $sourceName;
            public String act_start_time;
            public LinkConfigBean linkConfig;

            /**
             * Mixes int switches (disable, appDisable, wxDisable) with a boolean requireFace, and
             * keeps separate URL and URL type pairs for app and wx.
             */
            public static class LinkConfigBean implements Serializable {

                public String appUrlType;
                public String wxUrlType;
                public String url;
                public String appUrl;
                public int appDisable;
                public String urlType;
                public String wxUrl;
                public int disable;
                public boolean requireFace;
                public int wxDisable;
            }
        }
    }


}
