/*
 * Receives the location check: status, site tree, and the located city and district, or a null
 * city when no switch applies.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.cityManager;

import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.galteno.baselib.location.locationStatus;

/**
 * 定位结果：定位到的市与当前选择的不同时给出定位到的省、市、区县，否则市为null
 */
public interface startLocationAndDifferentCityRemind {
    void startLocationAndDifferentCityRemind(locationStatus status, Sites level1, Sites level2, Sites level3);
}
