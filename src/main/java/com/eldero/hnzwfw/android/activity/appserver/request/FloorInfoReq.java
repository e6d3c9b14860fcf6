/*
 * Page floor query: a page code plus inputTags, which may take any serializable shape.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 页面楼层
 */
public class FloorInfoReq extends BaseParams {
    public String code;
    public Object inputTags;
}
