package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

/**
 * onecodeVenueService：场馆服务（数据由接口取得）
 */
public class AppOnecodeVenueServiceBean extends BaseComponentBean {
}
