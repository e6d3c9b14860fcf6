/*
 * Styled-text component: a list of text items, each with a title, colours and a font size, plus a
 * config of outer and inner padding and a corner radius.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

public class AppOneCodeConcertFontBean extends BaseComponentBean {

    public List<AppOneCodeConcertFontItem> items;
    public ConfigBean config;

    public static class AppOneCodeConcertFontItem extends BaseItem{
        public String title;
        public String color;
        //单位rpx
        public int fontSize;
        /**
         * Kept as a String, like color, so no colour parsing happens here.
         */
        public String backgroundColor;
    }


    /**
     * Nine int spacing values: outer padding per side, then inner padding per side, then
     * borderRadius. Any value not supplied stays 0.
     */
    public static class ConfigBean {
        public int paddingTop;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public int innerPaddingTop;
        public int innerPaddingBottom;
        public int innerPaddingLeft;
        public int innerPaddingRight;
        public int borderRadius;
    }
}
