/*
 * Holds a single code value for the encryption or decryption request.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 加解密
 */
public class EncryptDataReq extends BaseParams {
    public String code;
}
