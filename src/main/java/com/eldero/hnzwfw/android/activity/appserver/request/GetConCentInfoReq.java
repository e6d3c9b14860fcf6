/*
 * Concert ticket query with one ticketType parameter.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 演唱会门票
 */
public class GetConCentInfoReq extends BaseParams {
    public String ticketType;
}
