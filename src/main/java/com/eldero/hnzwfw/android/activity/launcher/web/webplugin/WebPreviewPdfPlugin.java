/*
 * Handles "previewPDF": reads "url" and "fileName" from the page's JSON and opens PdfReadActivity
 * with them as the "URL" and "FILENAME" extras; the page's callback is never invoked.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.vendor.pdfview.PdfReadActivity;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * Pdf预览插件
 */
public class WebPreviewPdfPlugin extends WebSimplePlugin {
    /**
     * js方法标示
     */
    public static String h5Even = "previewPDF";

    @Override
    public void handleEvent(Activity activity, String params, CallBackFunction callBackFunction) {
        JSONObject jsonObject = GSONUtil.json2Object(params, JSONObject.class);
        String urlStr = jsonObject.getString("url");
        String fileNameStr = jsonObject.getString("fileName");

        // A default file name is used when fileName is null or empty.
        String fileName = "文件.pdf";
        if (fileNameStr != null && !"".equals(fileNameStr)) {
            fileName = fileNameStr;
        }

        // The URL is passed as given, even when null.
        Intent intent = new Intent(activity, PdfReadActivity.class);
        intent.putExtra("URL",urlStr);
        intent.putExtra("FILENAME",fileName);
        activity.startActivity(intent);

    }
}
