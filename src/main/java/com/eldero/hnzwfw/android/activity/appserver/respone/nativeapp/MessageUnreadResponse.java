package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 授权信息
 */
public class MessageUnreadResponse extends MsbsBaseResponse<Object> {
}
