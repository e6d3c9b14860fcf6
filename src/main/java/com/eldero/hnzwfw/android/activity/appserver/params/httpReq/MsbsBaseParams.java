/*
 * Envelope that AppServer fills with the request params as body and an optional header.
 */
package com.eldero.hnzwfw.android.activity.appserver.params.httpReq;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 请求信封：{"header": ..., "body": ...}
 */
public class MsbsBaseParams extends BaseParams {
    public Object header;
    public Object body;
}
