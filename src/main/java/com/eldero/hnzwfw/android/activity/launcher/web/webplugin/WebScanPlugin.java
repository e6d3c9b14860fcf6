/*
 * Opens the scanner for the openScan bridge event and returns the scanned text to the page. The
 * ScanService comes from ObjectionModule; if none is registered the call returns without
 * answering.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.hyb.waterbearservice.service.ScanService;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * 选择扫一扫功能
 */
public class WebScanPlugin extends WebSimplePlugin {

    public static String h5Even = "openScan";

    @Override
    public void handleEvent(Activity activity, String param, final CallBackFunction function) {
        ScanService scanService = ObjectionModule.getInstance(ScanService.class);
        if(scanService == null ){
            return;
        }
        scanService.scan(new ScanService.ScanHandle() {
            @Override
            public void result(String content) {
                JSONObject result = new JSONObject();
                // A null content means no result: the page gets success false with an empty
                // content string, otherwise success true and the text.
                if (content == null) {
                    result.put("success", false);
                    result.put("content", "");
                } else {
                    result.put("success", true);
                    result.put("content", content);
                }
                // The reply is sent directly from the scan handler, not posted with runOnUiThread.
                function.onCallBack(result.toString(),false);
            }
        });
    }
}
