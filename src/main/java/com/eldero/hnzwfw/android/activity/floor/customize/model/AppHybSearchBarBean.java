/*
 * Search-bar component bean: a config for position, appearance, scroll offset, voice search and a
 * link, plus a list of NavBarBaseItem entries.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

public class AppHybSearchBarBean extends BaseComponentBean {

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
     * Nested under config. supportVoiceSearch is a String, not a boolean, so readers must compare
     * its text.
     */
    public static class VoiceSearch {
        public String supportVoiceSearch;
        public String $sourceName;
        public String $sourceType;
        public LinkConfig linkConfig;
    }

    /**
     * Non-static inner class extending BaseConfig, so constructing one directly needs an enclosing
     * AppHybSearchBarBean instance. The source fields and linkConfig appear both here and in
     * voiceSearch, and each set is filled independently.
     */
    public class ConfigBean extends BaseConfig {
        //导航组件宿主环境，可选项：top（固定在窗口顶部）
//            left（固定在窗口的侧面）
//            bottom（固定在窗口底部的导航条）
//            appTabBottom（融入app的tabBottombar下）
//            native（APP原生导航）
        public String positionType = "top";
        public boolean isAppTab = false;
        public String placeholder;
        public String backgroundColor;
        /**
         * A String, so an unset value is null rather than false.
         */
        public String alwaysShowSite;
        //导航条应当出现的位置
        public int positionIndex = 0;
        public int scrollTop;
        public VoiceSearch voiceSearch;
        public String $sourceName;
        public String $sourceType;
        public LinkConfig linkConfig;

    }

}
