/*
 * Search component bean: a config that places the component on screen, plus a list of items that
 * add nothing to BaseItem.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

public class AppHomeSearchBean extends BaseComponentBean {

    /*
    "config": {
      "positionType": "top",
      "isAppTab": false,
      "positionIndex": 0
    }
     */
    public ConfigBean config;

    public List<AppHomeSearchItem> items;

    public static class AppHomeSearchItem extends BaseItem {
    }

    /**
     * Non-static inner class, so code that builds one directly needs an enclosing
     * AppHomeSearchBean instance. Its fields start at top, false and 0.
     */
    public class ConfigBean {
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
