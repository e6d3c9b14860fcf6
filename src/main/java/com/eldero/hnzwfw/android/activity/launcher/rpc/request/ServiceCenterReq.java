package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 获取服务器窗口和窗口details
 *         帮办人窗口List和我的窗口List
 *  String token;
 */
public class ServiceCenterReq extends RpcReqBody {
    /**
     * token has no default; type is a String, so the 0 or 1 from the note is text.
     */
    public String token;
    public String type;//类型 0是帮办人窗口 1是我的窗口
}
