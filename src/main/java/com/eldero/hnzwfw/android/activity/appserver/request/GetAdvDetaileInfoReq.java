/*
 * Advertisement detail query keyed by id, sent by Advertising.getAdvDetail.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 广告详情
 */
public class GetAdvDetaileInfoReq extends BaseParams {
    public String id;
}
