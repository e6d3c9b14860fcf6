/*
 * Article-list component config: a column code, two int limits that read 0 when unset, display
 * switches, and two label prefixes.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHybArticleListBean extends BaseComponentBean {
    public ConfigBean config;

    /**
     * The show switches are Strings rather than booleans, so whatever reads them must compare
     * text. An absent switch is null, not false.
     */
    public static class ConfigBean {
        /**
         * 列表id
         */
        public String columnCode;
        /**
         * 条数
         */
        public int max;
        /**
         * 最大行数
         */
        public int maxRows;
        /**
         * 是否显示日期前缀标签
         */
        public String showDate;
        /**
         * 是否显示时间前缀标签
         */
        public String showTime;
        /**
         * 是否显示右侧箭头
         */
        public String showArrow;

        /**
         * 是否显示文章来源
         */
        public String showSource;
        /**
         * 日期前缀
         */
        public String dateTimeLabel;
        /**
         * 来源前缀
         */
        public String sourceLabel;
    }
}
