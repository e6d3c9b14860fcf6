/*
 * Notice component config: a holdPlace flag that defaults to false, plus three image Strings for
 * the icons and background.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4MyNoticeBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public boolean holdPlace;
        public String leftIcon;
        public String rightIcon;
        public String backgroundImage;
    }
}
