/*
 * Lets a web page record or pick a video, uploads it and returns its URL over the bridge.
 * handleEvent parses the JSON and keeps the activity, parameters and callback in fields, then
 * reads the "source" list. With exactly one entry it opens the camera or the album directly;
 * otherwise it shows a bottom sheet with one item per supported source plus a cancel action. Both
 * paths go through mediaSelector, upload the first returned file with App.uploadFile behind a
 * loading dialog, and reply through sendBridgeResult. getCameraTime sets the recording limit by
 * combining the page's duration with the app config.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.DialogUitl;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.media.mediaSelector;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.eldero.hnzwfw.android.activity.appserver.request.UploadFileReq;
import com.eldero.hnzwfw.android.activity.launcher.dialog.actionSheet.BottomDialogFrag;

import java.io.File;
import java.util.List;

/**
 * 说明:选择视频
 */
public class WebSelectVideoViewApiPlugin extends WebSimplePlugin {
    public static final String h5Even = "appUploadVideo";
    private Activity activity;
    private Dialog loadingDialog;
    private JSONObject param;
    CallBackFunction callBackFunction;

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callBackFunction) {
        this.activity = activity;
        // The data must contain "source" as a JSON array, because it is turned back into JSON text
        // and parsed as a list of strings.
        final JSONObject param = GSONUtil.json2Object(data, JSONObject.class);
        String front = param.getString("camera");
        JSON source = param.getJSONArray("source");
        this.param = param;
        this.callBackFunction = callBackFunction;
        List<String> sources = JSON.parseArray(source.toJSONString(), String.class);
        // A single entry that is neither "camera" nor "album" opens nothing and sends no reply.
        if (sources.size() == 1) {
            if (sources.contains("camera")) {
                openCameraForVideo(param, front);
            }
            if (sources.contains("album")) {
                openGallery();
            }
        } else {
            // This branch covers zero entries as well as two or more; an empty list gives a sheet
            // that offers only cancel.
            BottomDialogFrag.BottomSheetBuilder builder = new BottomDialogFrag.BottomSheetBuilder();
            if (sources.contains("camera")) {
                builder = builder.appendItem(ResourceUtil.getString(R.string.video), new BottomDialogFrag.OnItemClickListener() {
                    @Override
                    public void OnClick() {
                        // Reads the param field when the item is clicked, so it uses the
                        // parameters from the most recent handleEvent call.
                        openCameraForVideo(WebSelectVideoViewApiPlugin.this.param, front);
                    }
                });
            }
            if (sources.contains("album")) {
                builder = builder.appendItem(ResourceUtil.getString(R.string.select_from_album), new BottomDialogFrag.OnItemClickListener() {
                    @Override
                    public void OnClick() {
                        openGallery();
                    }
                });
            }
            builder.cancelListener(new BottomDialogFrag.OnItemClickListener() {
                @Override
                public void OnClick() {
                    // Cancelling the sheet replies with failure, an empty URL and a fixed
                    // cancellation message.
                    sendBridgeResult(false, "", "用户取消");
                }
            });

            // The activity must be a FragmentActivity, because the sheet is shown through its
            // support fragment manager.
            builder.build().show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
        }
    }

    private void openCameraForVideo(final JSONObject param, String cameraFacing) {
        // The record limit and camera facing are worked out first; the callback receives either an
        // error message, which is sent back as a failure, or the recorded file paths.
        new mediaSelector().openCameraForVideo(getCameraTime(param), isFrontCamera(cameraFacing), param, new mediaSelector.OnResultCallbackListener<String>() {
            @Override
            public void onError(String errorMsg) {
                WebSelectVideoViewApiPlugin.this.sendBridgeResult(false, "", errorMsg);
            }

            @Override
            public void onResult(List<String> result) {
                showDialog(ResourceUtil.getString(R.string.handling_file));
                App app = new App();
                UploadFileReq req = new UploadFileReq();
                // Only the first returned path is uploaded, so the result list must hold at least
                // one entry.
                req.file = new File(result.get(0));
                // Both upload outcomes hide the loading dialog before replying, so the page gets
                // the URL on success or the error text on failure.
                app.uploadFile(req, new App.UploadCallBack() {
                    @Override
                    public void uploadFailed(String error) {
                        hideDialog();
                        WebSelectVideoViewApiPlugin.this.sendBridgeResult(false, "", error);
                    }

                    @Override
                    public void uploadSucceed(String url) {
                        hideDialog();
                        WebSelectVideoViewApiPlugin.this.sendBridgeResult(true, url, ResourceUtil.getString(R.string.success));
                    }
                });
            }
        });
    }

    private void openGallery() {
        // Follows the same upload and reply path as the camera flow, but takes the file from the
        // gallery.
        new mediaSelector().openGallery(new mediaSelector.OnResultCallbackListener<String>() {
            @Override
            public void onError(String errorMsg) {
                WebSelectVideoViewApiPlugin.this.sendBridgeResult(false, "", errorMsg);
            }

            @Override
            public void onResult(List<String> result) {
                showDialog(ResourceUtil.getString(R.string.handling_file));
                App app = new App();
                UploadFileReq req = new UploadFileReq();
                req.file = new File(result.get(0));
                app.uploadFile(req, new App.UploadCallBack() {
                    @Override
                    public void uploadFailed(String error) {
                        hideDialog();
                        WebSelectVideoViewApiPlugin.this.sendBridgeResult(false, "", error);
                    }

                    @Override
                    public void uploadSucceed(final String url) {
                        hideDialog();
                        WebSelectVideoViewApiPlugin.this.sendBridgeResult(true, url, ResourceUtil.getString(R.string.success));
                    }
                });
            }
        });
    }

    /**
     * A value of zero counts as unset. If both limits are set, the smaller wins; if only one is
     * set, that one is used; if neither is set, the limit is 60. For example, duration 30 with
     * config 120 gives 30, and duration 0 with config 15 gives 15.
     */
    private int getCameraTime(JSONObject param) {
        // fastjson's getIntValue gives 0 when "duration" is missing, so an absent value counts as
        // unset.
        int paramMAx = param.getIntValue("duration");
        int configMax = AppConfigCenter.getInstance().videoMaxDuration();
        int maxTime = 60;
        if (paramMAx == 0 && configMax == 0) {
            return 60;
        }

        if (paramMAx != 0 && configMax != 0) {
            if (paramMAx > configMax) {
                maxTime = configMax;
            } else {
                maxTime = paramMAx;
            }
            return maxTime;
        }

        if (paramMAx != 0) {
            return paramMAx;
        } else if (configMax != 0) {
            return configMax;
        }
        return maxTime;
    }

    /**
     * Only the exact string "front" selects the front camera; null, an empty string, "back" or any
     * other text gives false.
     */
    private boolean isFrontCamera(String front) {
        if (front == null || front.equals("")
                || !front.equals("front")) {
            return false;
        }
        return true;
    }

    /**
     * The dialog is created once with the first message and then reused, so a later message does
     * not change its text. Any exception from creating or showing it is ignored, and the upload
     * goes on without a dialog.
     */
    private void showDialog(final String msg) {
        try {
            if (loadingDialog == null) {
                loadingDialog = DialogUitl.loadingDialog(activity, msg);
            }
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    private void hideDialog() {
        // Dismisses only if a dialog was ever created; showDialog may have failed or never run.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Failure replies carry an empty url; the message holds the error text or the success string.
     */
    private void sendBridgeResult(boolean success, String url, String message) {
        JSONObject js = new JSONObject();
        js.put("success", success);
        js.put("url", url);
        js.put("message", message);

        callBackFunction.onCallBack(js.toString(), false);
    }
}
