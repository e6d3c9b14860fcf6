/*
 * Divider line with no item list; its colour is a string and its height an int.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;

/**
 * 分割线
 */
public class DividerBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean extends BaseConfig {
        public String dividerColor;
        public int dividerHeight;
        //solid / dashed / dotted
        public String dividerType;
    }
}
