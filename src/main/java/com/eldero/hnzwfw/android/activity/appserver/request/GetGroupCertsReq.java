/*
 * Certificate group query by user type and app platform.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 证照分组
 */
public class GetGroupCertsReq extends BaseParams {
    public String userType;
    public String appPlatform;
}
