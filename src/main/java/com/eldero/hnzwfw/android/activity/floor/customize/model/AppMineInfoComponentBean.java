/*
 * Info component config extending BaseConfig, with two source strings, a text and a LinkConfig.
 * The config is static, so it can be built without an enclosing bean.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppMineInfoComponentBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean extends BaseConfig {
        public String $sourceType;
        public String $sourceName;
        public String text;
        public LinkConfig linkConfig;
    }
}
