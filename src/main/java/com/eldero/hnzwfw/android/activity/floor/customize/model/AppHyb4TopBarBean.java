/*
 * Top-bar component config holding a single type String, null until set, with no other members.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4TopBarBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String type;
    }
}
