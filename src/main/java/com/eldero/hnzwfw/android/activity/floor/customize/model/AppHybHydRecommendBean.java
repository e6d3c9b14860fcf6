/*
 * Recommendation component config: two source strings, a LinkConfig, and a type String whose
 * documented values are the texts 1 and 2, not ints.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHybHydRecommendBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String $sourceType;
        public String $sourceName;
        public LinkConfig linkConfig;
        /**
         * 1:精选2:热点
         */
        public String type;
    }
}
