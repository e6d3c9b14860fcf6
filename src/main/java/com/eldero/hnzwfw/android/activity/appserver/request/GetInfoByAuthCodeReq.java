/*
 * Carries only authCode for the one-code token exchange.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 授权码换一码通token
 */
public class GetInfoByAuthCodeReq extends BaseParams {
    public String authCode;
}
