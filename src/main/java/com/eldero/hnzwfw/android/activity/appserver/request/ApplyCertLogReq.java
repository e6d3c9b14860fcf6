/*
 * Parameters for logging a certificate application: the certificate, the result code and message,
 * and the scene.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 证照申领日志
 */
public class ApplyCertLogReq extends BaseParams {
    public String certNo;
    public String certType;
    public String code;
    public String msg;
    public String scene;
}
