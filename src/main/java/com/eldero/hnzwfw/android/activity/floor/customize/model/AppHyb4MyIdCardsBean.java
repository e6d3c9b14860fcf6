/*
 * ID-cards component config: a title, a LinkConfig and two source strings, all null until set.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4MyIdCardsBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String title;
        public LinkConfig linkConfig;

        public String $sourceType;
        public String $sourceName;
    }
}
