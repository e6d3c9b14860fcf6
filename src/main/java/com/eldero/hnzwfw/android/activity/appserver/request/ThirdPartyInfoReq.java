/*
 * Third-party info query keyed by serviceProviderCode.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 第三方信息
 */
public class ThirdPartyInfoReq extends BaseParams {
    public String serviceProviderCode;
}
