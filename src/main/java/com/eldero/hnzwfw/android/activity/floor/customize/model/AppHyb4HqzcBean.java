/*
 * The config holds two sub-configs, wyzzc and znppzc, each with the same three fields: two source
 * strings and a LinkConfig.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4HqzcBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public wyzzc wyzzc;
        public znppzc znppzc;
    }

    /**
     * Field for field the same as wyzzc, but a separate type, so a change to one does not reach
     * the other.
     */
    public static class znppzc {

        public String $sourceType;
        public String $sourceName;
        public LinkConfig linkConfig;
    }

    public static class wyzzc {
        public String $sourceType;
        public String $sourceName;
        public LinkConfig linkConfig;
    }
}
