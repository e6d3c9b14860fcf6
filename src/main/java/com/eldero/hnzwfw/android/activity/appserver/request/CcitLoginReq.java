/*
 * Certificate login parameters: a user id plus a nonce sent with the request.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 证书登录
 */
public class CcitLoginReq extends BaseParams {
    public String userId;
    public String nonce;
}
