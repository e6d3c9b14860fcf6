/*
 * Titled divider with no item list; all content, including title text, lives in config.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;

/**
 * 分隔标题
 */
public class DividerTitleBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean extends BaseConfig {
        public String title;
        public int fontSize;
        public String color;
        public String dividerColor;
    }
}
