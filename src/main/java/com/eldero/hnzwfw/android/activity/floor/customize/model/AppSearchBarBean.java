/*
 * Search bar config: placeholder text, colours, and where a tap leads.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

/**
 * searchBar：占位文字、颜色与点击跳转
 */
public class AppSearchBarBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String placeholder;
        public String backgroundColor;
        public String fontColor;
        public LinkConfig linkConfig;
        /**
         * Set together with $sourceName, this names a routing source as an alternative to
         * linkConfig.
         */
        public String $sourceType;
        public String $sourceName;
    }
}
