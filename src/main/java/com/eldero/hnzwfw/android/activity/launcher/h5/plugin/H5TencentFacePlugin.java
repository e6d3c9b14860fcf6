package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.OpenHuiyanFaceReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientBs;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

/**
 * Handles "tencentFace": asks the server to open a Tencent face-check session for the page's
 * userId and orderNo, and answers the server's reply (or success false) to the page.
 */
public class H5TencentFacePlugin extends H5SimplePlugin {
    public static String h5even = LauncherUtils.mergeH5Event("tencentFace");

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("tencentFace");
    }

    @Override
    public boolean handleEvent(H5Event event, final H5BridgeContext context) {
        OpenHuiyanFaceReq req = new OpenHuiyanFaceReq();
        req.userId = event.getParam().getString("userId");
        req.orderNo = event.getParam().getString("orderNo");
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientBs.class);
        rpcTool.rpc("pub.huiyan.face", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                context.sendBridgeResult(response);
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                context.sendBridgeResult("success", false);
            }
        });
        return true;
    }
}
