/*
 * Hot-items component config: a title, three int counts that read 0 when unset, and two identifier
 * Strings.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4HotItemsBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String title;
        public int hotServiceCount;
        public int hotAffairCount;
        public int showCount;
        public String subjectID;
        public String agentTypeCode;
    }
}
