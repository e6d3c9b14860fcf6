/*
 * Root of a parsed floor page. ComponentDataParse sets pageCode, binds pageConfig from the JSON
 * object of that name, and replaces components with the parsed list.
 */
package com.galteno.waterbearlib.floor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层页面：页面配置与组件列表
 */
public class PageBean {
    public String pageCode;
    public PageConfig pageConfig;
    /**
     * Starts empty, so every early return from the parser still carries a non-null list.
     */
    public List<BaseComponentBean> components = new ArrayList<>();

    public static class PageConfig {
        /**
         * paddingLeft plus paddingRight is subtracted from the 750 design width to size top-level
         * components.
         */
        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;
        public String backgroundColor;
        public String backgroundImage;
        public int backgroundHeight;
        //scroll 随页面滚动，fixed 固定
        public String backgroundAttachment;
        //1 为内容铺满到状态栏
        public int isFullTop;
        public String title;
    }
}
