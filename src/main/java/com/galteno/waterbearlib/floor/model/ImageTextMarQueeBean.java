/*
 * Data model for the scrolling image-text marquee. Config holds the interval, height, icon
 * spacing, text style and two Icon slots. Each item adds its own leftIconSpace and textStyle to
 * the BaseItem fields.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.AngleBean;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.BorderBase;
import com.galteno.waterbearlib.floor.customize.common.Padding;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;

import java.util.List;

/**
 * 滚动播放图文（跑马灯）
 */
public class ImageTextMarQueeBean extends BaseComponentBean {
    public Config config;
    public List<ImageTextMarQueeItem> items;

    public static class Config extends BaseConfig {
        //翻页间隔（毫秒）
        public int interval;
        public int height;
        public int leftIconSpace;
        public TextStyle textStyle;
        public Icon leftIcon;
        public Icon rightIcon;
    }

    public static class Icon {
        public String url;
        public int width;
        public int height;
        public int space;
    }

    public static class ImageTextMarQueeItem extends BaseItem {
        /**
         * Uses the same field names as Config but is filled per item. A missing key leaves 0 here,
         * and a missing textStyle leaves null.
         */
        public int leftIconSpace;
        public TextStyle textStyle;
    }
}
