/*
 * Component config carrying one area code as a String, so any leading zeros in the code are kept
 * as given.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4QjdListBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        /**
         * 区/县code
         */
        public String areaCode;
    }
}
