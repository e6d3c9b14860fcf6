/*
 * Navigation bar component: the config with title, colour and back-button flag, plus the
 * right-side icon items.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

/**
 * navBar：标题、背景色、返回按钮(backable=yes)与右侧图标
 */
public class NavBarBean extends BaseComponentBean {
    public ConfigBean config;
    public List<NavBarBaseItem> items;

    public static class ConfigBean {
        public String positionType = "top";
        public String name;
        public String backgroundColor;
        /**
         * Defaults to "no", so the back button stays hidden unless the config says otherwise.
         */
        public String backable = "no";
        public boolean isAppTab = false;
        public int positionIndex = 0;
    }
}
