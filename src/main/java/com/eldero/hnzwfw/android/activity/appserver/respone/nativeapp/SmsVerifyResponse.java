package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 短信校验
 */
public class SmsVerifyResponse extends MsbsBaseResponse<Object> {
}
