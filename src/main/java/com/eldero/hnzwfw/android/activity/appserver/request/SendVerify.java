/*
 * SMS send request: phone number, area code, scene, and an image captcha code with its key.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 发送短信
 */
public class SendVerify extends BaseParams {
    public String phoneNo;
    public String scene;
    public String areaCode;
    public String imageCode;
    public String imageKey;
}
