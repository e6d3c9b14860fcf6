/*
 * Data model for the tabs container. ConfigBean holds nav, panel, normal and active tab styles, a
 * background image setter and the initial tab. Each item holds a title, its own tab styles and a
 * nested component list.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.ActiveTab;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.GeneralTab;
import com.galteno.waterbearlib.floor.customize.common.Nav;
import com.galteno.waterbearlib.floor.customize.common.Panel;

import java.util.List;

/**
 * 选项卡容器：每个选项卡承载一组 components
 */
public class TabsBean extends BaseComponentBean {
    public ConfigBean config;
    public List<TabsItem> items;

    public static class ConfigBean extends BaseConfig {
        public Nav nav;
        public Panel panel;
        public GeneralTab generalTab;
        public ActiveTab activeTab;
        public BackgroundImageSetter backgroundImageSetter;
        //初始选中的选项卡（从 1 开始）
        public String initialTab;
    }

    public static class BackgroundImageSetter {
        public String image;
        public int height;
    }

    public static class TabsItem {
        public String title;
        public GeneralTab generalTab;
        public ActiveTab activeTab;
        /**
         * Filled through the same code-based deserializer as top-level components. Unknown codes
         * leave null entries, which the parser's prepare step removes. Each list is sized to the
         * tabs width minus its config insets.
         */
        public List<BaseComponentBean> components;
    }
}
