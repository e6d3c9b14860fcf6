/*
 * Travel record query carrying a single verification string.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 行程查询
 */
public class GetTravelQueryReq extends BaseParams {
    public String verification;
}
