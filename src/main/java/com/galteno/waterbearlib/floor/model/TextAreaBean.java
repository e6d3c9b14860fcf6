/*
 * Data model for the text area. ConfigBean holds layout values, font settings, a Background of
 * colour or image, and inner padding. Items add nothing to BaseItem.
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
 * 文字区
 */
public class TextAreaBean extends BaseComponentBean {
    public ConfigBean config;
    public List<TextAreaItem> items;

    public static class ConfigBean extends BaseConfig {
        /**
         * Both columns and textLines start at 1, so absent keys give one column of single-line
         * text. An explicit null or a non-numeric string reads as 0.
         */
        public int columns = 1;
        public int itemHeight;
        public int horizontalSpace;
        public int verticalSpace;
        public String color;
        public int fontSize;
        public String fontWeight;
        public int lineHeight;
        public String textAlign;
        public int textLines = 1;
        public Background background;
        public Padding innerPadding;
    }

    public static class Background {
        public String color;
        public String image;
    }

    public static class TextAreaItem extends BaseItem {
    }
}
