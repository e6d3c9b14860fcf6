/*
 * Item list whose entries have text, subText and detail. Config gives each its own TextStyle,
 * holds spacing fields between them, and adds a bottom Border.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.AngleBean;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.BorderBase;
import com.galteno.waterbearlib.floor.customize.common.Padding;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;

import java.util.List;

/**
 * 图文区详情
 */
public class ImageTextDetailBean extends BaseComponentBean {
    public Config config;
    public List<ImageTextDetaillItem> items;

    public static class Config extends BaseConfig {
        public int space;
        public int lineSpace;
        public int textSpace;
        public int detailSpace;
        public int verticalSpace;
        public TextStyle textStyle;
        public TextStyle subTextStyle;
        public TextStyle detailStyle;
        public Icon leftIcon;
        public Icon rightIcon;
        public Border borderBottom;
    }

    /**
     * The icon url sits here in config beside its size, not on each item as in ImageTextAreaBean.
     */
    public static class Icon {
        public String url;
        public int width;
        public int height;
        public int space;
    }

    /**
     * Adds subText and detail strings to BaseItem.
     */
    public static class ImageTextDetaillItem extends BaseItem {
        public String subText;
        public String detail;
    }
}
