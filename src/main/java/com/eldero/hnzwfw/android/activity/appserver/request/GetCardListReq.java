/*
 * My-cards query carrying latitude and longitude as strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 我的卡片
 */
public class GetCardListReq extends BaseParams {
    public String lat;
    public String lng;
}
