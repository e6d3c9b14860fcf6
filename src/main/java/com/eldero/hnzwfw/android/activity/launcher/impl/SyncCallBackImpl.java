/*
 * Handles messages pushed over the mPaaS sync long link and routes them by business type to a
 * listener. Each message body is parsed as a JSON array of SyncMsg entries, and only the payload
 * of the last entry is used. For "szhn-ymt" messages an authorizationId is pulled from that
 * payload and stored in AppAgent, the message is acknowledged, and success() runs. For
 * "yss-relogin" messages relogin() runs before acknowledgement. setSyncSuccess must be called
 * before either kind of message arrives.
 */
package com.eldero.hnzwfw.android.activity.launcher.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.eldero.hnzwfw.android.activity.launcher.module.Auth;
import com.eldero.hnzwfw.android.activity.launcher.module.SyncMsg;
import com.eldero.hnzwfw.android.activity.launcher.util.AppAgent;
import com.mpaas.mss.adapter.api.MPSync;

import java.util.List;

public class SyncCallBackImpl implements ISyncCallback {

    /**
     * Receiver of the success and relogin signals; it is used without a null check for both
     * handled business types.
     */
    public SyncSuccess syncSuccess;

    @Override
    public void onReceiveMessage(SyncMessage syncMessage) {

        LoggerFactory.getTraceLogger().debug("MSS","onReceiveMessage ");
        String contentData = syncMessage.msgData;
        LoggerFactory.getTraceLogger().debug("MSS","contentData "+ contentData);

        String pl = "";
        List<SyncMsg> syncMsgList = JSONObject.parseArray(contentData, SyncMsg.class);
        // With several entries the last one wins, so three entries give the pl of index 2; an
        // empty array leaves pl empty.
        if (syncMsgList.size() > 0){
            pl = syncMsgList.get(syncMsgList.size()-1).pl;
        }else{
            pl = "";
        }
        LoggerFactory.getTraceLogger().debug("MSS","pl "+ pl);
        if (syncMessage.biz.equals("szhn-ymt")){
            String authorizationId = "";
            // Four parse attempts run in order, each only if the earlier ones left authorizationId
            // empty; every failure is swallowed so the next attempt can run.
            try {
                Auth auth = JSON.parseObject(pl, Auth.class);
                authorizationId = auth.authorizationId;
            }catch (Exception e){
                e.getMessage();
            }
            if (TextUtils.isEmpty(authorizationId)){
                try {
                    JSONObject object = JSONObject.parseObject(pl);
                    authorizationId = object.getString("authorizationId");
                }catch (Exception e){
                    e.getMessage();
                }
            }
            if (TextUtils.isEmpty(authorizationId)){
                try {
                    JSONObject object = JSON.parseObject(pl);
                    authorizationId = object.getString("authorizationId");
                }catch (Exception e){
                    e.getMessage();
                }
            }
            if (TextUtils.isEmpty(authorizationId)){
                try {
                    // Last resort: pl is first encoded as a JSON string literal, and that text is
                    // then bound to Auth.
                    Auth auth = JSON.parseObject(JSON.toJSONString(pl), Auth.class);
                    authorizationId = auth.authorizationId;
                }catch (Exception e){
                    e.getMessage();
                }
            }

            String s = TextUtils.isEmpty(authorizationId) ? " is null" : authorizationId;
            LoggerFactory.getTraceLogger().debug("MSS","authorizationId "+ s);
            // The id is stored even when all attempts failed, so AppAgent may receive an empty or
            // null id.
            AppAgent.getInstance().setAuthorizationId(authorizationId);

            LoggerFactory.getTraceLogger().debug("testSyncData_authorizationId",authorizationId);
            MPSync.reportMsgReceived(syncMessage);
            syncSuccess.success();
        }else if (syncMessage.biz.equals("yss-relogin")){
            syncSuccess.relogin();
            MPSync.reportMsgReceived(syncMessage);
        }
        // Messages with any other biz value reach only these logs and are not reported to MPSync
        // as received.
        LoggerFactory.getTraceLogger().debug("testSyncData",contentData);
        LoggerFactory.getTraceLogger().debug("testSyncData_toString",syncMessage.toString());


    }

    public void setSyncSuccess(SyncSuccess syncSuccess) {
        this.syncSuccess = syncSuccess;
    }

    public interface SyncSuccess{
        void success();
        void relogin();
    }
}
