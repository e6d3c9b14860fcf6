package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.MessageUnreadReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.MessageUnreadResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

/**
 * Handles "refreshMessageCenter": asks the server for the unread message count, keeps it in the
 * "messageUnread" preferences under "count" and answers it to the page.
 */
public class H5RefreshMessageUnread extends H5SimplePlugin {
    public static final String h5Even = LauncherUtils.mergeH5Event("refreshMessageCenter");

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("refreshMessageCenter");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientDialog.class);
        rpcTool.rpc("yss.message.unread", new MessageUnreadReq(), new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                MessageUnreadResponse unread = JSONObject.parseObject(response.toJSONString(), MessageUnreadResponse.class);
                JSONObject result = new JSONObject();
                if (unread.isSuccess() && unread.getBody() != null) {
                    APSharedPreferences messageUnread = SharedPreferencesManager.getInstance(event.getActivity(), "messageUnread");
                    messageUnread.putInt("count", unread.getBody().getCount());
                    messageUnread.commit();
                    result.put("success", true);
                    result.put("count", unread.getBody().getCount());
                } else {
                    result.put("success", false);
                }
                context.sendBridgeResult(result);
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
