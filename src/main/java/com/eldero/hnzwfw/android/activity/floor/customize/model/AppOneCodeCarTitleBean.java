/*
 * Car-title component config: type, title, subtitle, image, background and a LinkConfig, with
 * positionType starting at top.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppOneCodeCarTitleBean extends BaseComponentBean {

    public ConfigBean config;

    public static class ConfigBean {
        public String type;
        public String title;
        public String subTitle;
        /**
         * This is the only field given a default; every other field starts null.
         */
        public String positionType = "top";
        public String image;
        public String background;
        public LinkConfig linkConfig;
    }
}
