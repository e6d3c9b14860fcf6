/*
 * Component bean whose config type declares no fields, so config carries only whether it is null.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppMinePointsBean extends BaseComponentBean{

    public ConfigBean config;
    public static class ConfigBean{
    }
}
