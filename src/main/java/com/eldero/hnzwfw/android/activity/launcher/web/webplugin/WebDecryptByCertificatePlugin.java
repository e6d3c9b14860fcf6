/*
 * Forwards a page's encrypted payload to the app server's decryptData endpoint and returns the
 * decrypted text. The request body is the page's own JSON with its data value copied under code.
 * callBackH5 wraps the server response or error into a success/errorMsg/data object and delivers
 * it on the UI thread.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;

/**
 * ftl调用appserver接口返回解密数据
 *
 */

public class WebDecryptByCertificatePlugin extends WebSimplePlugin {


    public static String h5Even = "decryptByCertificate";

    @Override
    public void handleEvent(final Activity context, String param, final CallBackFunction function) {
        //拿到约定好的参数
        JSONObject pojo = GSONUtil.json2Object(param, JSONObject.class);
        // The original data key stays in the body alongside code.
        pojo.put("code", pojo.get("data"));
        String url = serviceHost.serviceBuildUrl("encrypt/decryptData");
        serviceManager.postWithUrl(url, pojo, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object obj) {
                // The success payload is cast to String and passed to the page as the data field.
                callBackH5(context, true, "", (String) obj, function);
            }

            @Override
            public void onFailed(String code, String message) {
                callBackH5(context, false, message, "", function);
            }
        });
    }

    private void callBackH5(Activity activity, boolean success, String errorMsg, String data, final CallBackFunction function) {
        final WebCallBackData webCallBackDataErrorDetail = new WebCallBackData.WebCallBackDataBuilder()
                .add("success", success)
                .add("errorMsg", errorMsg)
                .add("data", data)
                .build();
        // Posts the reply to the activity's UI thread, whichever thread the service callback
        // arrives on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                function.onCallBack(webCallBackDataErrorDetail.WebCallBackData2String(), false);
            }
        });
    }
}
