/*
 * Notice component config: a title, an image String, a LinkConfig and two source strings, all null
 * until set.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHybMSJXNoticeBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String title;
        public String image;
        public LinkConfig linkConfig;
        public String $sourceType;
        public String $sourceName;
    }
}
