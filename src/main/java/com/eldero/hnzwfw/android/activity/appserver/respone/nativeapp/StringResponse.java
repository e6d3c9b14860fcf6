package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 直接返回String的请求接口
 */
public class StringResponse extends MsbsBaseResponse<String> {

}
