/*
 * Calendar component config naming one calendar and an int maximum count, which is 0 when not set.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHybUniversalCalendarBean extends BaseComponentBean {

    public ConfigBean config;

    public static class ConfigBean{
        /**
         * 日历名称
         */
        public String calendarName;
        /**
         * 最大条数
         */
        public int max;
    }


}
