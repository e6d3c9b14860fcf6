/*
 * Lets a web page pick images from camera or album and get them back either as base64 strings or
 * as uploaded URLs. handleEvent reads the options, resets the per-request state and either opens a
 * picker directly or shows a bottom sheet; each picked path then goes through upload, which
 * converts or uploads it, and uploadList collects results until the count reported by the picker
 * is reached. One image is answered with string fields, several with list fields. The activity,
 * callback, counter and result list are fields, so a new request overwrites those of one still
 * running.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.DialogUitl;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.media.mediaSelector;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.galteno.baselib.utils.ImageToBase64Util;
import com.eldero.hnzwfw.android.activity.launcher.dialog.actionSheet.BottomDialogFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传图片
 */
public class WebSelectPhotoViewApiPlugin extends WebSimplePlugin {
    public static final String h5Even = "appUploadImage";

    private Dialog loadingDialog;//加载动画的dialog
    private String returnType;//上传成功以后返回的字段类型（base64：base64数据，url：上传的地址）
    /**
     * Sources named by the page, checked for camera and album.
     */
    private List<String> list = new ArrayList<>();
    //编辑图片需要的参数
    private int maxSize = 200;
    /**
     * Maximum picks requested, kept between 1 and 9 by handleEvent.
     */
    private int imageCount = 0;// 单位张
    private Activity activity;

    private void hideDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Callback of the current request; every reply goes here.
     */
    CallBackFunction callBackFunction;

    /**
     * Count of finished images and their results in the order they finish; handleEvent resets
     * both, and uploadList compares the count with the batch size to know when to answer.
     */
    private int iCount = 0;
    private List<String> upLoadList = new ArrayList<>();
    /**
     * Opens the camera with the size limit; each returned path goes to upload with the batch size
     * and its index. An error answers through sendResultOnFailed with count 0, which takes the
     * list-shaped failure branch.
     */
    private void openCamera(final int maxsize) {
        mediaSelector mediaSelector = new mediaSelector();
        mediaSelector.openCamera(maxsize, new mediaSelector.OnResultCallbackListener<String>() {
            @Override
            public void onResult(List<String> result) {
                for (int i = 0; i < result.size(); i++) {
                    upload(result.size(), result.get(i),i);
                }
            }

            @Override
            public void onError(String errorType) {
                sendResultOnFailed(0,0,errorType);
            }
        });
    }

    /**
     * Like openCamera, but the picker may return up to imageCount paths.
     */
    private void openGallery(final int imageCount, final int maxsize) {
        mediaSelector mediaSelector = new mediaSelector();
        mediaSelector.openGallery(imageCount, maxsize, new mediaSelector.OnResultCallbackListener<String>() {
            @Override
            public void onResult(List<String> result) {
                for (int i = 0; i < result.size(); i++){
                    upload(result.size(),result.get(i),i);
                }
            }

            @Override
            public void onError(String errorType) {
                sendResultOnFailed(0,0,errorType);
            }
        });
    }

    /**
     * Single-image reply: url and base64 are plain strings, either of which may be null on
     * success.
     */
    private void sendBridgeResult(boolean success, String url, String base64, String message) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", success);
        jsonObject.put("url", url);
        jsonObject.put("base64", base64);
        jsonObject.put("message", message);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackFunction.onCallBack(jsonObject.toString(), false);
            }
        });
    }


    /**
     * Multi-image reply: url and base64 are lists, and on failure both are null.
     */
    private void sendBridgeResults(boolean success, List<String> url, List<String> base64,String message) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("success",success);
        jsonObject.put("url",url);
        jsonObject.put("base64",base64);
        jsonObject.put("message",message);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackFunction.onCallBack(jsonObject.toString(),false);
            }
        });
    }

    /**
     * Picks the reply shape from the batch size: exactly 1 gets the string form with the message,
     * anything else the list form with the index prefixed, so index 2 and message m give "2, m".
     */
    private void sendResultOnFailed(final int imageCount,final int index,final String message){
        if(imageCount == 1){
            sendBridgeResult(false,"","",message);
        }else{
            sendBridgeResults(false,null,null,index+ ", " +message);
        }
    }

    /**
     * Creates the loading dialog once and reuses it; exceptions from creating or showing it are
     * ignored and the upload goes on.
     */
    private void showDialog(String text) {

        try {
            if (null == loadingDialog) {
                loadingDialog = DialogUitl.loadingDialog(activity, text);
            }
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    //处理选中的图片
    private void upload(final int imageCount,String path,int index) {
        //如果需要返回base64
        if ("base64".equals(returnType)) {
            // Base64 mode converts the file locally; a conversion exception answers a failure for
            // this index, and this image is not added to the results.
            String base64 = "";
            try {
                base64 = ImageToBase64Util.imageToBase64(path);
            } catch (Exception e) {
                e.printStackTrace();
                sendResultOnFailed(imageCount,index,"base64转换失败");
                return;
            }
            uploadList(imageCount,"base64",base64,"成功");
        } else {
            //需要图片上传的返回值
            uploadImage(imageCount,path,index);
        }
    }

    //上传图片
    private void uploadImage(final int imageCountActual, String path,final int index) {
        // URL mode uploads the file with the loading dialog shown; both outcomes hide it before
        // collecting or replying.
        App app = new App();
        showDialog(ResourceUtil.getString(R.string.handling_file));
        app.uploadImage(path, new App.UploadCallBack() {
            @Override
            public void uploadSucceed(String url) {
                hideDialog();
                uploadList(imageCountActual,"url",url, ResourceUtil.getString(R.string.success));
            }

            @Override
            public void uploadFailed(String path) {
                hideDialog();
                sendResultOnFailed(imageCountActual,index,ResourceUtil.getString(R.string.upload_image_failed));
            }
        });
    }

    /**
     * Stores the result at position iCount and answers once iCount reaches the batch size.
     * Example: with 3 images the third call makes iCount 3 and sends all three in the list field
     * named by keyName, leaving the other null; with 1 image the first entry is sent as a string.
     */
    private void uploadList(int imageCountActual, final String keyName, final String imagePath, String message) {
        upLoadList.add(iCount,imagePath);
        iCount++;
        if(iCount == imageCountActual){//上传完成
            if(imageCountActual > 1){
                sendBridgeResults(true,"url".equals(keyName)?upLoadList:null,"base64".equals(keyName)?upLoadList:null,message);
            }else{
                sendBridgeResult(true,"url".equals(keyName)?upLoadList.get(0):null,"base64".equals(keyName)?upLoadList.get(0):null,message);
            }
        }
    }

    @Override
    public void handleEvent(Activity activity, String param, CallBackFunction function) {
        // Reads source, maxSize, imageCount and returnType from the page's JSON; source must be
        // present, since its array is converted directly.
        this.activity = activity;
        JSONObject jsonObject = GSONUtil.json2Object(param, JSONObject.class);
        JSONArray sourceArray = jsonObject.getJSONArray("source");//上传调起类型
        list = JSON.parseArray(sourceArray.toJSONString(), String.class);
        maxSize = jsonObject.getIntValue("maxSize");//单张图片最大尺寸
        // A missing or zero maxSize falls back to 200.
        if (maxSize == 0) {
            maxSize = 200;
        }
        imageCount = jsonObject.getIntValue("imageCount");//最大上传图片数量
        returnType = jsonObject.getString("returnType");//返回类型：base64或者url
        // Values above 9 become 9, and 0, which is also what a missing key yields, becomes 1.
        if(imageCount > 9){
            imageCount = 9;
        }else if(imageCount == 0){
            imageCount = 1;
        }

        // Resets the counter and results before any picker opens, and stores the callback so all
        // later replies go to this request.
        iCount = 0;
        upLoadList.clear();
        callBackFunction = function;

        // With one source, or when more than one image is requested, a picker opens at once
        // without the choice sheet; with the album available, the camera is not opened as well.
        if(list.size() == 1 || imageCount > 1 ){
            // Example: source [album] with imageCount 1 opens the gallery for one image, and
            // source [camera] with imageCount 3 opens the camera; a single source that is neither
            // opens nothing and sends no reply.
            if (list.contains("camera") && !list.contains("album")) {//拍照
                openCamera(maxSize);
            }
            if (list.contains("album")) {//相册
                openGallery(imageCount,maxSize);
            }
        }else{
            // Reached only with zero or several sources and at most one image; the sheet offers
            // entries for the sources present, and dismissing it sends a cancel reply in the
            // single-image failure form.
            BottomDialogFrag.BottomSheetBuilder bottomSheetBuilder = new BottomDialogFrag.BottomSheetBuilder();
            if (list.contains("camera") && imageCount < 2) {//拍照
                bottomSheetBuilder = bottomSheetBuilder.appendItem(ResourceUtil.getString(R.string.take_a_picture), new BottomDialogFrag.OnItemClickListener() {
                            @Override
                            public void OnClick() {
                                openCamera(maxSize);
                            }
                        });
            }
            if (list.contains("album")) {//相册
                bottomSheetBuilder = bottomSheetBuilder.appendItem(ResourceUtil.getString(R.string.select_from_album), new BottomDialogFrag.OnItemClickListener() {
                            @Override
                            public void OnClick() {
                                openGallery(imageCount,maxSize);
                            }
                        });
            }
            bottomSheetBuilder.cancelListener(new BottomDialogFrag.OnItemClickListener() {
                @Override
                public void OnClick() {
                    sendBridgeResult(false,"","","用户取消");
                }
            });
            // The activity is cast to FragmentActivity to reach its fragment manager, so this
            // branch needs the page hosted in one.
            bottomSheetBuilder.build().show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
        }

    }
}
