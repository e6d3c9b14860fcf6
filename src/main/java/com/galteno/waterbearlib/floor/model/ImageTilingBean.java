/*
 * Data model for the tiled image component. ConfigBean gives the column count, image height and
 * horizontal and vertical gaps. The items use only the BaseItem fields.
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
 * 平铺图
 */
public class ImageTilingBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ItemsBean> items;

    public static class ConfigBean extends BaseConfig {
        /**
         * An absent key keeps 1 column, while an explicit null or "" reads as 0.
         */
        public int columns = 1;
        public int imageHeight;
        public int horizontalSpace;
        public int verticalSpace;
    }

    public static class ItemsBean extends BaseItem {
    }
}
