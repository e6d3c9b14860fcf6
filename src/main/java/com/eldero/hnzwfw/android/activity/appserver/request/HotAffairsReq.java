/*
 * Hot government affairs query by id and agentTypeCode, plus the integer n.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 热点政务
 */
public class HotAffairsReq extends BaseParams {
    public String id;
    public int n;
    public String agentTypeCode;
}
