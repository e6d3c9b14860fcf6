package com.eldero.hnzwfw.android.activity.launcher.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.QueryInfoResponse;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.activity.login.PhoneLoginActivity;
import com.eldero.hnzwfw.android.activity.launcher.dialog.AuthDialog;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.QueryInfoReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.AppAgent;
import com.eldero.hnzwfw.android.activity.launcher.util.AppAgentConstant;

/**
 * 同步消息的处理结果：授权消息（szhn-ymt）查询授权信息后由用户在 AuthDialog 中允许或拒绝（选择存于
 * AppAgentConstant，H5 的 userAuthed 据此向服务端同意）；重新登录消息（yss-relogin）退出登录，回到登录页。
 */
public class SyncSuccessImpl implements SyncCallBackImpl.SyncSuccess {

    @Override
    public void success() {
        //新的授权尚未选择：上一次的允许不算数
        AppAgentConstant.getInstance().setAllow(false);
        //查询授权信息
        QueryInfoReq queryInfoReq = new QueryInfoReq();
        queryInfoReq.authorizationId = AppAgent.getInstance().getAuthorizationId();
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientDialog.class);
        rpcTool.rpc("yss.authorization.queryInfo", queryInfoReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                QueryInfoResponse queryInfoResponse = JSON.parseObject(response.toJSONString(), QueryInfoResponse.class);
                Activity activity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
                if (!queryInfoResponse.success || queryInfoResponse.getBody() == null || activity == null) {
                    return;
                }
                AuthDialog.Builder builder = new AuthDialog.Builder(activity, queryInfoResponse);
                DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                builder.setPositiveListener(close);
                builder.setNegativeListener(close);
                builder.build().show();
            }
        });
    }

    @Override
    public void relogin() {
        //退出登录，回到登录页
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        APSharedPreferences loginStatus = SharedPreferencesManager.getInstance(context, "loginStatus");
        loginStatus.putBoolean("isLogin", false);
        loginStatus.commit();
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
