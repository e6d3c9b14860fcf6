/*
 * Binds the type parameter of MsbsBaseResponse to UserInfo, adding no members.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class UserInfoResponse extends MsbsBaseResponse<UserInfo> {
}
