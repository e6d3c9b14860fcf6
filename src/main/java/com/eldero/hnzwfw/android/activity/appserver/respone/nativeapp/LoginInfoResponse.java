/*
 * Binds the type parameter of MsbsBaseResponse to LoginInfo and declares no members of its own.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class LoginInfoResponse extends MsbsBaseResponse<LoginInfo> {
}
