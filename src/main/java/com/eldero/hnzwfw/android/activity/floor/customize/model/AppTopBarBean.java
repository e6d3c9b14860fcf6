/*
 * Top bar component: the config with the background, portrait and place flag, plus the icon items
 * shown on the right.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

/**
 * topBar：渐变背景、头像、地点与右侧图标
 */
public class AppTopBarBean extends BaseComponentBean {
    public ConfigBean config;
    public List<NavBarBaseItem> items;

    public static class ConfigBean {
        /**
         * Defaults place the bar at the top, index 0, and not as an app tab.
         */
        public String positionType = "top";
        /**
         * bgLeft and bgRight are colour strings for the two sides of the background.
         */
        public String bgLeft;
        public String bgRight;
        public String portrait;
        //是否显示地点：空或yes显示
        public String showPlace;
        public boolean isAppTab = false;
        public int positionIndex = 0;
    }
}
