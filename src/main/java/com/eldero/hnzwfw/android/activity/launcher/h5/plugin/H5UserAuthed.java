package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.AuthReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.AuthResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.AppAgent;
import com.eldero.hnzwfw.android.activity.launcher.util.AppAgentConstant;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

/**
 * Handles "userAuthed": when the user has allowed the pending authorization (the id the sync
 * message stored), it is agreed with the server and the answer goes to the page under "data".
 */
public class H5UserAuthed extends H5SimplePlugin {
    public static final String h5Even = LauncherUtils.mergeH5Event("userAuthed");

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("userAuthed");
    }

    @Override
    public boolean handleEvent(H5Event event, final H5BridgeContext context) {
        if (!AppAgentConstant.getInstance().isAllow()) {
            context.sendBridgeResult("data", null);
            return true;
        }
        AuthReq authReq = new AuthReq();
        authReq.authorizationId = AppAgent.getInstance().getAuthorizationId();
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientDialog.class);
        rpcTool.rpc("yss.user.authCodeAgree", authReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                AuthResponse authResponse = JSON.parseObject(response.toJSONString(), AuthResponse.class);
                context.sendBridgeResult("data", JSON.toJSON(authResponse));
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                context.sendBridgeResult("data", error.getMessage());
            }
        });
        return true;
    }
}
