/*
 * Version update request carrying the current version number and the OS string.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 *版本号更新接口
 */
public class UpdateReq extends RpcReqBody {
    public String versionNo;
    public String os;
}
