/*
 * Mine-info component config: a type, a text, a LinkConfig and two source strings. It matches
 * AppHybMyInfoBean's config plus the text field.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHzyMineInfoBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String type;
        public LinkConfig linkConfig;
        public String $sourceType;
        public String $sourceName;
        public String text;
    }
}
