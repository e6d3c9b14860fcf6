/*
 * Lets a web page pick a file with FilePickerActivity and uploads it, replying with "success",
 * "url" and "message". handleEvent stores the callback, activity and "scene", initialises
 * WebActivityResultManagerHelper and starts the picker with request code 0X66. The plugin puts
 * itself into WebActivityResultManager in onCreat and removes itself in onRelease. In between,
 * activity results reach onGetResult, which checks the request code and activity, then uploads
 * through App.uploadFile behind a loading dialog.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.fileselect.filepicker.FilePickerActivity;
import com.galteno.baselib.utils.DialogUitl;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.web.config.OnWebActivityResult;
import com.galteno.web.config.WebActivityResultManager;
import com.galteno.web.config.WebActivityResultManagerHelper;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.eldero.hnzwfw.android.activity.appserver.request.UploadFileReq;

import java.io.File;

/**
 * @description H5选择文件并上传
 */
public class WebUploadFilePlugin extends WebSimplePlugin implements OnWebActivityResult {

    public static final String h5Even = "appUploadFile";
    /**
     * These fields are set by handleEvent and read later in onGetResult, so a result is only
     * handled after handleEvent has run for this instance.
     */
    CallBackFunction callBackFunction;
    private String scene;
    private Dialog loadingDialog;
    private Activity activity;

    /**
     * The dialog is built once and reused, so later messages do not change its text; any exception
     * from creating or showing it is swallowed.
     */
    private void showDialog(String msg) {
        try {
            if (loadingDialog == null) {
                loadingDialog = DialogUitl.loadingDialog(activity, msg);
            }
            loadingDialog.show();
        } catch (Exception ex) {

        }
    }

    private void hideDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void handleEvent(final Activity context, String json, final CallBackFunction register) {
        callBackFunction = register;
        activity = context;
        // The helper records this activity so onGetResult can check that a result belongs to the
        // activity that opened the picker.
        WebActivityResultManagerHelper.init(activity, callBackFunction);
        JSONObject reqObj = GSONUtil.json2Object(json, JSONObject.class);
        scene = reqObj.getString("scene");
        String fileType = reqObj.getString("fileType");

        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra("isSelectMode", true);
        intent.putExtra("filterType", fileType);
        intent.putExtra("authority", "com.galteno.onecode.demo.fileProvider");
        // onGetResult only acts on this same request code; the two must change together.
        activity.startActivityForResult(intent, 0X66);
    }


    @Override
    public void onCreat() {
        super.onCreat();
        WebActivityResultManager.getInstance().put(this);
    }


    private void sendBridgeResult(boolean success, String url, String message) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", success);
        jsonObject.put("url", url);
        jsonObject.put("message", message);
        callBackFunction.onCallBack(jsonObject.toString(), false);
    }

    /**
     * 文件选择返回后上传所选文件，并把结果回传给H5。
     */
    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0X66) {
            // Activities are compared by their toString text; a result for any other activity is
            // dropped without a reply.
            if (activity != null && activity.toString().equals(WebActivityResultManagerHelper.get().getActivity().toString())) {
                // No returned data means the picker was left without a choice: reply false with an
                // empty url and a cancel message, and show no dialog.
                if (data == null) {
                    sendBridgeResult(false, "", "用户取消");
                    return;
                }
                showDialog(ResourceUtil.getString(R.string.handling_file));
                App app = new App();
                UploadFileReq uploadFileReq = new UploadFileReq();
                // The "fileList" extra is read as one path string; new File throws if the extra is
                // absent.
                uploadFileReq.file = new File(data.getStringExtra("fileList"));
                uploadFileReq.scene = scene;
                app.uploadFile(uploadFileReq, new App.UploadCallBack() {
                    @Override
                    public void uploadSucceed(String appServerIdToKen) {
                        hideDialog();
                        String message = "返回的url是:" + appServerIdToKen;
                        // The string returned by the upload is sent as the url, with the success
                        // resource string as the message; both branches hide the dialog before
                        // replying.
                        sendBridgeResult(true, appServerIdToKen, ResourceUtil.getString(R.string.success));
                    }

                    @Override
                    public void uploadFailed(String msg) {
                        hideDialog();
                        sendBridgeResult(false, "", msg);
                    }
                });
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        WebActivityResultManager.getInstance().remove(this);
    }
}
