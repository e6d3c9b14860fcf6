/*
 * Holds one config with a type String, a LinkConfig and two source strings. It has the same field
 * set as AppHybMyLicenseBean but is a separate type.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHybMyInfoBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String type;
        public LinkConfig linkConfig;
        public String $sourceType;
        public String $sourceName;
    }
}
