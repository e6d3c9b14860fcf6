/*
 * Title-bar component bean: a config for position, size, scroll offset, colours, title text and
 * font size, plus a list of NavBarBaseItem entries.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

public class AppHybTitleBarBean extends BaseComponentBean {



    /*
    "config": {
      "positionType": "top",
      "isAppTab": false,
      "positionIndex": 0
    }
     */
    public ConfigBean config;
    public List<NavBarBaseItem> items;

    /**
     * Static nested class, so it can be built without an enclosing bean, unlike the search-bar
     * config.
     */
    public static class ConfigBean {
        //导航组件宿主环境，可选项：top（固定在窗口顶部）
//            left（固定在窗口的侧面）
//            bottom（固定在窗口底部的导航条）
//            appTabBottom（融入app的tabBottombar下）
//            native（APP原生导航）
        public String positionType = "top";
        public boolean isAppTab = false;
        /**
         * height and scrollTop are floats while fontSize is an int; all three are 0 when unset.
         */
        public float height;
        public float scrollTop;
        public String backgroundColor;
        public String title;
        public String color;
        public int fontSize;
        //导航条应当出现的位置
        public int positionIndex = 0;

    }

}
