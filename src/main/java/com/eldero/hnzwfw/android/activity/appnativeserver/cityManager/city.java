/*
 * Holds the chosen site at three levels; the lower two may be null.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.cityManager;

import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;

/**
 * 当前选择的站点：省、市、区县（后两级可为空）
 */
public class city {
    public Sites provinceInfo;
    public Sites cityInfo;
    public Sites districtInfo;
}
