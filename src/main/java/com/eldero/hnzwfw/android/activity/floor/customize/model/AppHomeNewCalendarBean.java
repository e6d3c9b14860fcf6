/*
 * Component bean carrying a calendar config: a types String, a LinkConfig, an int length cap and
 * two source strings.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHomeNewCalendarBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {

        public String types;

        public LinkConfig linkConfig;
        /**
         * An int, so it reads 0 when never set.
         */
        public int maxLength;
        public String $sourceName;
        public String $sourceType;

    }
}
