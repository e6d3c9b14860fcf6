/*
 * Anchor-list component: its groups of items, plus where it is placed.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model.affairs;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

/**
 * hybAnchorList：分组锚点列表，每组一个tab
 */
public class AppHybAnchorListBean extends BaseComponentBean {
    public ConfigBean config;
    public List<affairsBaseItem> items;

    public static class ConfigBean {
        /**
         * Defaults to "bottom", unlike the bar beans, which default to "top".
         */
        public String positionType = "bottom";
    }
}
