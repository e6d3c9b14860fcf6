/*
 * Certificate information query with a single userType filter.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 证照信息
 */
public class GetCertsInfoReq extends BaseParams {
    public String userType;
}
