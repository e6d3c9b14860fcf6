/*
 * Image-text grid component: the layout config and the grid cells.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model.bizImageTextGrid;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

/**
 * mineGongGe：图文宫格（尺寸为750设计稿单位）
 */
public class AppHybBizImageTextGridBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ImageTextGridItem> items;

    public static class ConfigBean extends BaseConfig {
        /**
         * Defaults give four columns, one line of text, size-24 text in #333333. Any spacing or
         * size that is not set stays 0.
         */
        public int columns = 4;
        public int columnSpace;
        public int lineSpace;
        public int space;
        public int imageWidth;
        public int imageHeight;
        public int lineHeight;
        public int textLines = 1;
        public int fontSize = 24;
        public String fontWeight;
        public String color = "#333333";
    }
}
