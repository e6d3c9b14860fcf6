/*
 * QR code request carrying padding, a health flag, codeType, and the h and w integers.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 二维码
 */
public class GetQrCodeReq extends BaseParams {
    public int h;
    public int w;
    public int padding;
    public boolean health;
    public String codeType;
}
