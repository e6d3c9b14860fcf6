/*
 * Data model for the horizontal image-text component. One Config applies to the whole component.
 * Each item adds a subTitle to the BaseItem fields. Config extends BaseConfig with columns,
 * spacing, alignment, main and sub text styles, two Icon slots and a bottom border.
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
 * 横向图文（左图右文）
 */
public class ImageTextHorizontalBean extends BaseComponentBean {
    public Config config;
    public List<ImageTextHorizontalItem> items;

    public static class Config extends BaseConfig {
        /**
         * Starts at 1, so JSON without this key gives one column. An explicit null or a
         * non-numeric string is read by the parser's lenient number adapter as 0.
         */
        public int columns = 1;
        public int space;
        public int spaceRight;
        public int lineSpace;
        public int verticalSpace;
        public int textSpace;
        public String textAlign;
        public TextStyle textStyle;
        public TextStyle subTextStyle;
        public Icon leftIcon;
        public Icon rightIcon;
        public Border borderBottom;
    }

    public static class Icon {
        public String url;
        public int width;
        public int height;
        public int space;
    }

    public static class ImageTextHorizontalItem extends BaseItem {
        public String subTitle;
    }
}
