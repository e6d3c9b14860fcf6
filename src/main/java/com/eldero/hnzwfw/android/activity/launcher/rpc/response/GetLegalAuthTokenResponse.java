package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

/**
 * The legal person's auth code answer; the same bean as the app server's.
 */
public class GetLegalAuthTokenResponse extends com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetLegalAuthTokenResponse {
}
