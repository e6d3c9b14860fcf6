/*
 * Auto-paging banner; config holds its width, height and interval as ints, and items reuse
 * BaseItem.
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
 * 轮播图（自动翻页的横幅）
 */
public class ImageSwiperBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ImageSwiperItem> items;

    public static class ConfigBean extends BaseConfig {
        public int height;
        public int width;
        public int interval;
    }

    /**
     * Adds nothing to BaseItem.
     */
    public static class ImageSwiperItem extends BaseItem {
    }
}
