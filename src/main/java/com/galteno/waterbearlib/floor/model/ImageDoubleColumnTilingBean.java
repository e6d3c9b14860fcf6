/*
 * Image tiles in two columns; the per-column counts, tile height and gaps live in config, and
 * items reuse BaseItem unchanged.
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
 * 双列平铺图：左列 firstColumnCount 张，右列 secondColumnCount 张
 */
public class ImageDoubleColumnTilingBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ItemsBean> items;

    /**
     * All counts, heights and gaps are ints that default to 0.
     */
    public static class ConfigBean extends BaseConfig {
        public int firstColumnCount;
        public int secondColumnCount;
        public int height;
        public int horizontalSpace;
        public int verticalSpace;
    }

    /**
     * Adds nothing to BaseItem; it gives this component's list its own element type.
     */
    public static class ItemsBean extends BaseItem {
    }
}
