/*
 * Handles the web bridge event "ocrRecognition". It parses the page's request, lets the user take
 * a photo or pick from the gallery, converts each chosen image to Base64 and posts it with the
 * page's ocrParams to the "ocr/general/get" service. If exactly one source is requested it opens
 * directly; otherwise a bottom sheet offers the requested sources. Results reach the page through
 * sendBridgeResult as a JSON object with "success" and "content". handleEvent must run first,
 * because it stores the activity, callback and ocrParams that the picker callbacks and
 * sendBridgeResult read later.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.media.mediaSelector;
import com.galteno.baselib.utils.ImageToBase64Util;
import com.eldero.hnzwfw.android.activity.launcher.dialog.actionSheet.BottomDialogFrag;

import java.util.ArrayList;
import java.util.List;

public class WebOcrRecognitionPlugin extends WebSimplePlugin {
    public static final String h5Even = "ocrRecognition";
    /**
     * Set by each handleEvent call and read by every later result, so a new event replaces the
     * callback that pending results are delivered to.
     */
    CallBackFunction callBackFunction;
    /**
     * Shared by every image of one request; ocrByService writes "img" into this same object, so it
     * holds the most recent image's data between calls.
     */
    JSONObject ocrParams;
    private List<String> list = new ArrayList<>();

    /**
     * Passed as the size argument of every openGallery call, whether the gallery is opened
     * directly or from the bottom sheet.
     */
    private int maxSize = 20000;
    private Activity activity;

    /**
     * If the image cannot be converted, the page gets success false with empty content and no
     * service call is made.
     */
    private void ocr(String sourcePath, JSONObject params) {
        String base64Data = "";
        try {
            base64Data = ImageToBase64Util.imageToBase64(sourcePath);
        } catch (Exception e) {
            e.printStackTrace();
            sendBridgeResult(false, "");
            return;
        }
        ocrByService(base64Data, params);
    }

    private void ocrByService(String base64Data, JSONObject params) {
        final Class clazz = getClass();
        // The Base64 data is written into the caller's object itself, not a copy, so ocrParams is
        // changed as a side effect.
        params.put("img", base64Data);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("ocr/general/get"), params, clazz, new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                // The service result is cast to JSONObject and sent whole as the "content" string;
                // any service failure sends success false with empty content.
                JSONObject resultJSON = (JSONObject)result;
                sendBridgeResult(true, resultJSON.toJSONString());
            }

            @Override
            public void onFailed(String errCode, String errCodeDes) {
                sendBridgeResult(false, "");
            }
        });
    }

    private void openCamera() {
        mediaSelector imagePicker = new mediaSelector();
        imagePicker.openCamera(1, new mediaSelector.OnResultCallbackListener<String>() {
            @Override
            public void onResult(List<String> sourceList) {
                // Each returned path is recognized separately, so the page's callback can be
                // invoked once per image, in list order.
                for (int i = 0; i < sourceList.size(); i++) {
                    ocr(sourceList.get(i), ocrParams);
                }
            }
            @Override
            public void onError(String msg) {
                sendBridgeResult(false, "");
            }
        });
    }

    private void openGallery(int size) {
        mediaSelector imagePicker = new mediaSelector();
        imagePicker.openGallery(1, size, new mediaSelector.OnResultCallbackListener<String>() {
            @Override
            public void onResult(List<String> sourceList) {
                for (int i = 0; i < sourceList.size(); i++) {
                    ocr(sourceList.get(i), ocrParams);
                }
            }
            @Override
            public void onError(String msg) {
                sendBridgeResult(false, "");
            }
        });
    }

    /**
     * The callback runs through runOnUiThread on the stored activity, so this method can be called
     * from service or picker callbacks whatever thread they run on; it needs handleEvent to have
     * set activity and callBackFunction.
     */
    private void sendBridgeResult(boolean success, String content) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", success);
        jsonObject.put("content", content);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackFunction.onCallBack(jsonObject.toString(), false);
            }
        });

    }

    @Override
    public void handleEvent(Activity activity, String param, CallBackFunction function) {
        this.activity = activity;
        // "source" is read as an array of strings such as "camera" and "album"; "ocrParams" is
        // kept for every image of this request.
        JSONObject params = GSONUtil.json2Object(param, JSONObject.class);
        JSON source = params.getJSONArray("source");
        ocrParams = params.getJSONObject("ocrParams");
        list = JSON.parseArray(source.toJSONString(), String.class);
        callBackFunction = function;
        // With one entry, e.g. ["album"], the gallery opens at once; a single entry that is
        // neither "camera" nor "album" opens nothing and sends no result. Zero or several entries
        // go to the bottom sheet, which gets one item per recognized source.
        if (list.size() == 1) {
            if (list.contains("camera")) {
                openCamera();
            }
            if (list.contains("album")) {
                openGallery(maxSize);
            }
        } else {
            BottomDialogFrag.BottomSheetBuilder builder = new BottomDialogFrag.BottomSheetBuilder();
            if (list.contains("camera")) {
                builder = builder.appendItem(ResourceUtil.getString(R.string.take_a_picture), new BottomDialogFrag.OnItemClickListener() {
                    @Override
                    public void OnClick() {
                        openCamera();
                    }
                });
            }
            if (list.contains("album")) {
                builder = builder.appendItem(ResourceUtil.getString(R.string.select_from_album), new BottomDialogFrag.OnItemClickListener() {
                    @Override
                    public void OnClick() {
                        openGallery(maxSize);
                    }
                });
            }
            // Dismissing the sheet with cancel reports success false with empty content to the
            // page.
            builder.cancelListener(new BottomDialogFrag.OnItemClickListener() {
                @Override
                public void OnClick() {
                    sendBridgeResult(false, "");
                }
            });
            BottomDialogFrag dialog = builder.build();
            // The host activity must be a FragmentActivity; any other activity makes this cast
            // throw.
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
        }
    }


}
