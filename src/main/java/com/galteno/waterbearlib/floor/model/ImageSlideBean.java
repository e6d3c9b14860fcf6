/*
 * Horizontally scrolling images; config sets each image's width and height, a vertical gap and an
 * innerPadding, and items reuse BaseItem.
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
 * 轮播图（横向滑动的图片列表）
 */
public class ImageSlideBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ItemsBean> items;

    public static class ConfigBean extends BaseConfig {
        public int imageHeight;
        public int imageWidth;
        public int verticalSpace;
        /**
         * A Padding object, which may be null.
         */
        public Padding innerPadding;
    }

    /**
     * Adds nothing to BaseItem.
     */
    public static class ItemsBean extends BaseItem {
    }
}
