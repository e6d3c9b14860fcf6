/*
 * Answers the getAuthCode bridge call by fetching an auth code over RPC and passing it to the H5
 * page. handleEvent registers RpcClientLogin with the shared RpcTool and sends a GetAuthToken
 * request with authLevel "4" to the yss.user.authCode operation. It returns before the reply
 * arrives. The callback parses the reply into GetAuthTokenResponse and sends one bridge result
 * with the keys status, authCode and errorMsg. On success both text keys hold the code; otherwise
 * both hold the error text.
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.GetAuthToken;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.GetAuthTokenResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientLogin;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

public class H5GetUCSAuthCode extends H5SimplePlugin{
    /**
     * Built by LauncherUtils from the action name and not read in this file.
     */
    public static final String h5Even = LauncherUtils.mergeH5Event("getAuthCode");
    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
        super.onInitialize(h5CoreNode);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getAuthCode");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        if (action.equals("getAuthCode")) {
            RpcTool rpcTool = RpcTool.getInstance();
            // Added on each call, ahead of the request that follows; how a repeated class is
            // handled is decided inside RpcTool.
            rpcTool.addRpcClient(RpcClientLogin.class);
            GetAuthToken getAuthToken = new GetAuthToken();
            // The level is passed as the string "4", not as a number.
            getAuthToken.authLevel = "4";
            rpcTool.rpc("yss.user.authCode", getAuthToken, new RpcCallback() {
                @Override
                public void onSuccess(final JSONObject response) {
                    super.onSuccess(response);
                    // Re-serializes the untyped JSONObject and parses it into the typed response,
                    // so header and body fields can be read as fields.
                    GetAuthTokenResponse getAuthTokenResponse = JSONObject.parseObject(response.toJSONString(), GetAuthTokenResponse.class);
                    // A missing body yields a null token, which the branch below reports as status
                    // false.
                    final String authToken = getAuthTokenResponse.getBody() != null ? getAuthTokenResponse.getBody().authCode : null;
                    String errorCode = getAuthTokenResponse.getHeader().errorCode;
                    String errorMsg = getAuthTokenResponse.getHeader().errorMsg;
                    // Only the literal "0" counts as success. With "0" but an empty token, status
                    // is still false and both keys carry the server's errorMsg.
                    if (errorCode.equals("0")) {
                        JSONObject params = new JSONObject();
                        if (authToken != null && !TextUtils.isEmpty(authToken)) {
                            params.put("status",true);
                            params.put("authCode", authToken);
                            // On success, errorMsg repeats the auth code, so the page sees the
                            // same value under both keys.
                            params.put("errorMsg", authToken);
                        } else {
                            params.put("status",false);
                            params.put("authCode", errorMsg);
                            params.put("errorMsg",errorMsg);
                        }
                        // Uses the one-argument sendBridgeResult, not the "result" key form used
                        // by the location plugin.
                        context.sendBridgeResult(params);
                    } else {
                        JSONObject params = new JSONObject();
                        params.put("status",false);
                        params.put("authCode", errorMsg);
                        params.put("errorMsg",errorMsg);
                        context.sendBridgeResult(params);
                    }
                    // Logs the error code after the result has been sent, in both branches.
                    LoggerFactory.getTraceLogger().debug("authToken", "errorCode: " + errorCode);
                }

                @Override
                public void onFailure(RpcError error) {
                    super.onFailure(error);
                    LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
                    // Transport failures give the same shape as server errors: status false, with
                    // the error message in both authCode and errorMsg.
                    JSONObject params = new JSONObject();
                    params.put("status",false);
                    params.put("authCode", error.getMessage());
                    params.put("errorMsg", error.getMessage());
                    context.sendBridgeResult(params);
                }

            });
        }
        // Returns true at once; the page's answer comes later from the callback.
        return true;
    }
}
