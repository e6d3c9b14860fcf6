/*
 * News component bean whose config field uses the search component's ConfigBean type.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHomeNewsBean extends BaseComponentBean {

    public AppHomeSearchBean.ConfigBean config;
    public class ConfigBean{
        public String positionType = "bottom";
    }
}
