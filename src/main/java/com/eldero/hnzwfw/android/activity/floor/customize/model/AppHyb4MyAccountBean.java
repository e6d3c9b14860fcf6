/*
 * Holds one link config for an account component: two source strings and a LinkConfig, with no
 * other fields or methods.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4MyAccountBean extends BaseComponentBean {

    public ConfigBean config;

    public static class ConfigBean {

        public String $sourceType;
        public String $sourceName;
        public LinkConfig linkConfig;
    }


}
