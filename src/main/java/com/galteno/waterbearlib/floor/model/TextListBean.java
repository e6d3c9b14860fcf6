/*
 * Data model for the text list. ConfigBean holds columns, gaps, font settings, a line count, a
 * suffix icon with its spacing, and a bottom border. Items add nothing to BaseItem.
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
 * 文字列表
 */
public class TextListBean extends BaseComponentBean {
    public ConfigBean config;
    public List<TextListItem> items;

    public static class ConfigBean extends BaseConfig {
        /**
         * columns and textLines default to 1 when their keys are absent; an explicit null or ""
         * reads as 0.
         */
        public int columns = 1;
        public int horizontalSpace;
        public int verticalSpace;
        public String color;
        public int fontSize;
        public String fontWeight;
        public int lineHeight;
        public int textLines = 1;
        public int iconSpace;
        public Icon suffixIcon;
        public Border borderBottom;
    }

    /**
     * Suffix icon image and size. Its gap to the text is ConfigBean.iconSpace.
     */
    public static class Icon {
        public String url;
        public int width;
        public int height;
    }

    public static class TextListItem extends BaseItem {
    }
}
