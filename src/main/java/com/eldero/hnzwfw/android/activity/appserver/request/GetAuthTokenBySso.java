/*
 * Single sign-on authorization code request: the SSO type plus an existing token.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 单点授权码
 */
public class GetAuthTokenBySso extends BaseParams {
    public String ssoType;
    public String token;
}
