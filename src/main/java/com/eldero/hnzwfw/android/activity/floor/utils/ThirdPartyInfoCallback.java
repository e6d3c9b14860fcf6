/*
 * Callback for a third-party authorisation check that resumes an interrupted link jump. It carries
 * every argument the jump needs, so the jump can continue once the check or the user allows it. An
 * authorised or empty answer continues at once. An unauthorised one asks the user in a dialog over
 * the top activity, and only OK continues. A request error only shows a toast.
 */
package com.eldero.hnzwfw.android.activity.floor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ThirdPartyInfoResponse;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.waterbearModule.server.response.LinkConfig;

import java.util.List;

/**
 * 第三方服务授权检查的结果：已授权直接继续；未授权先请用户同意再继续（需要刷脸的先刷脸）
 */
class ThirdPartyInfoCallback implements GetAppServerByStringData {
    private final LinkConfig linkConfig;
    private final JSONObject linkData;
    private final String appUrl;
    private final String appUrlType;
    private final List<FloorClickUtil.UrlParam> params;
    private final JSONObject analysisParma;

    ThirdPartyInfoCallback(LinkConfig linkConfig, JSONObject linkData, String appUrl, String appUrlType, List<FloorClickUtil.UrlParam> params, JSONObject analysisParma) {
        this.linkConfig = linkConfig;
        this.linkData = linkData;
        this.appUrl = appUrl;
        this.appUrlType = appUrlType;
        this.params = params;
        this.analysisParma = analysisParma;
    }

    /**
     * Continues the link flow. With requireFace set it goes through face verification first;
     * otherwise it goes straight to link handling.
     */
    private void goOn() {
        if (linkConfig.requireFace) {
            FloorClickUtil.requireFace(linkData, linkConfig, appUrl, appUrlType, params, analysisParma);
        } else {
            FloorClickUtil.handleLinkConfig(linkData, linkConfig, appUrl, appUrlType, params, analysisParma);
        }
    }

    @Override
    public void success(String result) {
        ThirdPartyInfoResponse response = JSON.parseObject(result, ThirdPartyInfoResponse.class);
        ThirdPartyInfoResponse.Body body = response.body;
        // A response with no body is treated the same as already authorised.
        if (body == null || body.auth) {
            goOn();
            return;
        }
        Activity activity = TopActivityManager.getTopActivity();
        // With no activity to host the dialog, the jump is dropped without any message.
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(body.name)
                .setMessage(body.content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goOn();
                    }
                })
                .show();
    }

    @Override
    public void error(String errorMsg) {
        ToastUtils.show(TopActivityManager.getTopActivity(), errorMsg, Toast.LENGTH_SHORT);
    }
}
