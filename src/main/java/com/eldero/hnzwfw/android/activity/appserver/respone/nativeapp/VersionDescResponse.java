package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 版本说明
 */
public class VersionDescResponse extends MsbsBaseResponse<String> {
}
