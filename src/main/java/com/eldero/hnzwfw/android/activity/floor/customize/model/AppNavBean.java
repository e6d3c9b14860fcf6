/*
 * Navigation component bean: a config with a centre title and placement values, plus a list of
 * items that add nothing to BaseItem.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

public class AppNavBean extends BaseComponentBean {

    /*
    "config": {
      "positionType": "top",
      "isAppTab": false,
      "positionIndex": 0
    }
     */
    public ConfigBean config;

    public List<AppNavItem> items;

    public static class AppNavItem extends BaseItem {
    }

    /**
     * Non-static inner class, so building one directly needs an enclosing AppNavBean instance.
     * When nothing is supplied it keeps top, false and 0.
     */
    public class ConfigBean {
        //navbar 中间的title
        public String title;
        //导航组件宿主环境，可选项：top（固定在窗口顶部）
//            left（固定在窗口的侧面）
//            bottom（固定在窗口底部的导航条）
//            appTabBottom（融入app的tabBottombar下）
//            native（APP原生导航）
        public String positionType = "top";
        public boolean isAppTab = false;
        //导航条应当出现的位置
        public int positionIndex = 0;
    }

}
