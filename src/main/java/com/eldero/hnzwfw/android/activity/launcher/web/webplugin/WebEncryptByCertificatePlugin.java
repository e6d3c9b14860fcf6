/*
 * Sends the page's parameters to the app server for encryption and returns the result. The whole
 * request JSON is re-serialised into the code field of an EncryptDataReq, and App.encryptData
 * performs the call. callBackH5 wraps the outcome into a success/errorMsg/data object and posts it
 * back on the UI thread.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerData;
import com.eldero.hnzwfw.android.activity.appserver.request.EncryptDataReq;

/**
 * ftl调用appserver接口返回加密数据
 *
 */

public class WebEncryptByCertificatePlugin extends WebSimplePlugin {

    public static String h5Even = "encryptByCertificate";

    @Override
    public void handleEvent(final Activity context, String param, final CallBackFunction function) {
        //拿到约定好的参数
        JSONObject pojo = GSONUtil.json2Object(param, JSONObject.class);
        App app = new App();

        EncryptDataReq req = new EncryptDataReq();
        // Every key the page sent becomes part of the string to encrypt, not just a single field.
        req.code = JSON.toJSONString(JSONUtil.bean2JsonObject(pojo));
         app.encryptData(req, new GetAppServerData<String>() {
            @Override
            public void success(String data) {
                callBackH5(context, true, "", data, function);
            }

            @Override
            public void error(String errorMsg) {
                // On error data is empty and errorMsg carries the server message, and on success
                // it is the other way round.
                callBackH5(context, false, errorMsg, "", function);
            }
        });

    }

    private void callBackH5(Activity activity, boolean success, String errorMsg, String data, final CallBackFunction function) {
        final WebCallBackData webCallBackDataErrorDetail = new WebCallBackData.WebCallBackDataBuilder()
                .add("success", success)
                .add("errorMsg", errorMsg)
                .add("data", data)
                .build();
        // Delivery happens on the UI thread, whichever thread the server callback uses.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                function.onCallBack(webCallBackDataErrorDetail.WebCallBackData2String(), false);
            }
        });
    }
}
