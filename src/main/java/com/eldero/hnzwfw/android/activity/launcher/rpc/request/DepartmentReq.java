/*
 * Department request body with no fields of its own beyond RpcReqBody.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

public class DepartmentReq extends RpcReqBody {
    //这里最好也将所有的参数写在这里，而不是加在后面
}
