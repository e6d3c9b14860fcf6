/*
 * Data model for the waterfall image-text component. ConfigBean holds item height, gaps, line
 * count, text style, inner padding and two icon size slots. Each item carries its own background
 * colour or image and its own left and right icon strings.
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
 * 瀑布流图文区（横向两行蛇形排列）
 */
public class ImageTextHorizontalWaterfallFlowBean extends BaseComponentBean {
    public ConfigBean config;
    public List<Item> items;

    public static class ConfigBean extends BaseConfig {
        public int itemHeight;
        public int horizontalSpace;
        public int verticalSpace;
        public int lines;
        public TextStyle textStyle;
        public Icon leftIcon;
        public Icon rightIcon;
        public Padding inner;

        /**
         * Holds only sizes and the gap, with no url. The icon strings sit on each Item instead.
         */
        public static class Icon {
            public int width;
            public int height;
            public int space;
        }
    }

    public static class Item extends BaseItem {
        public String backgroundColor;
        public String backgroundImage;
        public String leftIcon;
        public String rightIcon;
    }
}
