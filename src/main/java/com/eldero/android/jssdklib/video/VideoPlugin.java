/*
 * Lets a Cordova page either record a new video or pick an existing one, then uploads it and sends
 * the stored path back to the page. The "chooseVideo" action opens a two-item bottom sheet on the
 * UI thread. Item 0 asks for the camera permission and launches the capture intent; item 1 opens a
 * system chooser for video content. Both paths return through onActivityResult, which turns the
 * Uri into a File in the shared field; uploadVideo then checks connectivity and upload posts the
 * file. Every result goes to the callback saved by the latest execute call.
 */
package com.eldero.android.jssdklib.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.utils.Constant;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlugin extends CordovaPlugin {
    /**
     * Replaced on each execute call, including calls for unknown actions. Capture, picking and
     * upload results are all sent through it.
     */
    protected CallbackContext mCallbackContext;
    /**
     * Keeps the camera-permission subscription so that onDestroy can dispose it.
     */
    private Disposable mDisposable;
    /**
     * The video resolved from the latest activity result. upload reads it and returns without a
     * request when it is null or missing on disk.
     */
    private File file;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {

        // When the media flag is off, every action shows a toast and is reported to Cordova as
        // handled.
        if(!Constant.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }
        // Stored before the action is checked, so an unknown action also overwrites the saved
        // callback.
        this.mCallbackContext = callbackContext;
        if ("chooseVideo".equals(action)) {
            // Cordova runs execute off the UI thread, and the dialog has to be built and shown on
            // it.
            cordova.getActivity().runOnUiThread(() -> chooseVideo());
            return true;
        }
        // Returning false makes Cordova report the action as invalid to the page.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void chooseVideo() {
        // Click positions follow the order of the item array: 0 records a video and 1 picks one.
        JmBottomSheetDialog dialog = new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍视频", "选取视频"})
                .setItemClickListener((dialog1, position) -> {
                    switch (position) {
                        case 0:
                            takeVideo();
                            break;
                        case 1:
                            chooseLocalVideo();
                            break;
                        default:
                            break;
                    }
                })
                .create();
        dialog.show();
    }

    private void takeVideo() {
        RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
        // The permission result arrives asynchronously. The capture intent starts only when CAMERA
        // is granted; otherwise only a toast is shown.
        mDisposable = rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        intentVideo();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }


    private void chooseLocalVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // A chooser with no title makes the user pick the handling app each time.
        intent = Intent.createChooser(intent, null);
        // Passing this plugin makes Cordova route the result to this onActivityResult, tagged with
        // LOCAL_VIDEO_CODE.
        cordova.startActivityForResult(VideoPlugin.this, intent, Constant.LOCAL_VIDEO_CODE);
    }

    private void intentVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks the camera app for high quality, and the duration limit is given in
        // seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        cordova.startActivityForResult(VideoPlugin.this, intent, Constant.TAKE_VIDEO_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result code, from either request, reaches the page as a success object whose
        // result is "cancel", not as an error.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.LOCAL_VIDEO_CODE) {
                Uri videoUri = data.getData();
                // Cleared first so that a missing Uri cannot leave the previous video in place for
                // the upload.
                file = null;
                if (videoUri != null) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), videoUri);
                }
                uploadVideo();
            } else if (requestCode  == Constant.TAKE_VIDEO_CODE) {
                Uri videoUri1 = data.getData();
                file = null;
                if (videoUri1 != null) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), videoUri1);
                }
                uploadVideo();
            }
        } else {
            JSONObject message = new JSONObject();
            try {
                message.put("result", "cancel");
                message.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(message);
        }
    }

    private void uploadVideo() {
        // Offline, the user sees a toast and the page gets an error.
        if(!NetworkUtils.isConnected()){
            Toast.makeText(cordova.getActivity(),"网络连接异常！",Toast.LENGTH_SHORT).show();
            mCallbackContext.error("网络连接异常！");
            return;
        }

        upload();
    }

    private void upload() {
        long currentTime = System.currentTimeMillis();
        // The token is the MD5 of the millisecond time, a fixed string and the device UUID joined
        // together; a time of 123 hashes "123" followed by the fixed string and the UUID. The same
        // 123 is also sent as uniquecode.
        String tokenUuid = EncryptUtils.encryptMD5ToString(currentTime + "TOKEN_SALT_PLACEHOLDER" + Constant.UUID);
        if(file == null || !file.exists()) return;
        HttpUtils.upload(Constant.JSSDK_FILEUP)
                .addParam("udid", Constant.UUID)
                .addParam("uniquecode", String.valueOf(currentTime))
                .addParam("tokenuuid", tokenUuid)
                .addFile("videofile", file)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty body counts as failure and produces both a toast and an error.
                        if (StringUtils.isEmpty(response)) {
                            ToastUtils.showShort("视频保存到云端失败！");
                            mCallbackContext.error("视频保存到云端失败！");
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing "result" counts as "false". "true" reaches the page as
                            // success; "false", an empty body or unparsable JSON as an error.
                            String result = object.optString("result", "false");
                            String videojson = object.optString("videojson", "");
                            // On success the page gets the same four keys the voice plugin sends,
                            // with only videoPath filled.
                            if(("true").equals(result)){
                                //获取成功
                                JSONObject object2 = new JSONObject();
                                object2.put("result", "true");
                                object2.put("picPath", "");
                                object2.put("videoPath", videojson);
                                object2.put("audioPath", "");
                                mCallbackContext.success(object2);
                            }else if(("false").equals(result)){
                                ToastUtils.showShort("视频保存到云端失败！");
                                mCallbackContext.error("视频保存到云端失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCallbackContext.error("视频保存到云端失败！");
                        }
                    }

                    @Override
                    public void onFail(int code, String reason) {
                        ToastUtils.showShort("视频保存到云端失败！");
                        mCallbackContext.error("视频保存到云端失败！");
                    }
                });
    }
}
