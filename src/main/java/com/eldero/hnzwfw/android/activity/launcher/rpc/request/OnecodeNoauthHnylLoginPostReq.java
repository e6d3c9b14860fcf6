/*
 * Wraps a CheckRegister payload in _requestBody and, unlike the other request classes here, does
 * not extend RpcReqBody.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.launcher.rpc.model.CheckRegister;

public class OnecodeNoauthHnylLoginPostReq {
    public CheckRegister _requestBody;
}
