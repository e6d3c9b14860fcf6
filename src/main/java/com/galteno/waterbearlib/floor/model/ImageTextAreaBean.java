/*
 * Image-text area. Config sets the column count, area height, gaps, two text styles, side-icon
 * sizes and inner padding. Each Item adds a subText, a background image and its own left and right
 * icon strings.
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
 * 图文区
 */
public class ImageTextAreaBean extends BaseComponentBean {
    public ConfigBean config;
    public List<Item> items;

    public static class ConfigBean extends BaseConfig {
        /**
         * The field initialiser gives 1 column when the no-argument constructor runs and the
         * payload omits columns; other numbers default to 0.
         */
        public int columns = 1;
        public int areaHeight;
        public int horizontalSpace;
        public int verticalSpace;
        public int textSpace;
        public String textAlign;
        public TextStyle textStyle;
        public TextStyle subTextStyle;
        public Icon leftIcon;
        public Icon rightIcon;
        public Padding inner;

        /**
         * Holds only sizes and the gap to the text; the icon strings themselves come from each
         * Item's leftIcon and rightIcon.
         */
        public static class Icon {
            public int width;
            public int height;
            public int space;
        }
    }

    public static class Item extends BaseItem {
        public String subText;
        public String backgroundImage;
        public String leftIcon;
        public String rightIcon;
    }
}
