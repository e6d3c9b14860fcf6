/*
 * Activity-list component config: an int maximum count that is 0 when unset, and a classify-name
 * String.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHybActivityListBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        /**
         * 最大条数
         */
        public int max;
        public String classifyName;
    }
}
