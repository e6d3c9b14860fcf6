/*
 * Data model for the vertical image-text component. ConfigBean holds columns, alignment, height,
 * font size, spacing values, main and sub text styles and an ImageStyle. Items add a subTitle to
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
 * 纵向图文（上图下文）
 */
public class ImageTextVerticalBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ImageTextVerticalItem> items;

    public static class ConfigBean extends BaseConfig {
        /**
         * Defaults to 1 when the key is absent. Null or a non-numeric string reads as 0 through
         * the parser's lenient number adapter.
         */
        public int columns = 1;
        public String align;
        public int height;
        public int fontSize;
        public int space;
        public int rowSpace;
        public int textSpace;
        public int verticalSpace;
        public TextStyle textStyle;
        public TextStyle subTextStyle;
        public ImageStyle imageStyle;
    }

    /**
     * Image size and corner radius as plain ints; each is 0 when its key is missing or empty.
     */
    public static class ImageStyle {
        public int width;
        public int height;
        public int radius;
    }

    public static class ImageTextVerticalItem extends BaseItem {
        public String subTitle;
    }
}
