/*
 * Local-weather component config naming a single city as a String, which is null until set.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4LocalWeatherBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String city;
    }
}
