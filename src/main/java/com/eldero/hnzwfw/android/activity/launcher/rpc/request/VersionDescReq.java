/*
 * Version info request with version number and OS, the same two fields as UpdateReq.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

        //获取版本信息接口
public class VersionDescReq extends RpcReqBody {
    public String versionNo;
    public String os;
}
