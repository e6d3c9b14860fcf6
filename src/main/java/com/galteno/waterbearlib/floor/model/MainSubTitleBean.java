/*
 * Data model for the main and subtitle component, which has no item list. ConfigBean holds the
 * title and a right-side text with its own style and LinkConfig. It also holds a left icon with
 * IconStyle, a RightIcon with its gap, and a second LinkConfig.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;

/**
 * 主副标题
 */
public class MainSubTitleBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean extends BaseConfig {
        public String title;
        public TextStyle titleStyle;
        public String titleRight;
        public TextStyle titleRightStyle;
        public LinkConfig titleRightLinkConfig;
        public String icon;
        public IconStyle iconStyle;
        public int space;
        public RightIcon rightIcon;
        /**
         * Gson matches field names as written, with no naming policy set in the parser. These two
         * are therefore filled only from JSON keys that keep the leading dollar sign.
         */
        public String $sourceName;
        public String $sourceType;
        public LinkConfig linkConfig;
    }

    public static class IconStyle {
        public int width;
        public int height;
    }

    public static class RightIcon {
        public String icon;
        public int width;
        public int height;
        public int gap;
    }
}
