/*
 * Grid of image-and-text cells. Config sets columns, image size, row and column gaps, the space
 * between image and text, and the text style as inline fields rather than a TextStyle.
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
 * 宫格图文
 */
public class ImageTextGridBean extends BaseComponentBean {
    public ConfigBean config;
    public List<GonggeItem> items;

    public static class ConfigBean extends BaseConfig {
        /**
         * columns and textLines start at 1 through field initialisers when a payload omits them;
         * the other ints start at 0.
         */
        public int columns = 1;
        public int imageWidth;
        public int imageHeight;
        public int lineSpace;
        public int columnSpace;
        public int space;
        public int textLines = 1;
        public String color;
        public int fontSize;
        public String fontWeight;
        public int lineHeight;
    }

    /**
     * Adds nothing to BaseItem.
     */
    public static class GonggeItem extends BaseItem {
    }
}
