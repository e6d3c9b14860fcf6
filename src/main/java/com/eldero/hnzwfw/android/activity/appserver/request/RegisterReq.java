/*
 * Certificate registration parameters: certificate number, certificate type and name.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 证书注册
 */
public class RegisterReq extends BaseParams {
    public String certNo;
    public String certType;
    public String name;
}
