/*
 * Notice component config: a column code, an int maximum that defaults to 0, and an icon String.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHybUniversalNoticeBean extends BaseComponentBean {

    public ConfigBean config;

    public static class ConfigBean {
        public String columnCode;
        public int max;
        public String icon;
    }
}
