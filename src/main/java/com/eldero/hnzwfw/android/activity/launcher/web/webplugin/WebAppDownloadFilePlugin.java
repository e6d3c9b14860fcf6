/*
 * Handles the "appDownloadFile" web bridge event: it reads url, base64, fileName and fileType from
 * the JSON data, refuses a file name that is empty or contains a path part, and for png, jpg and
 * jpeg types first requests the storage read and write permissions. downLoadFile then fetches the
 * url through AppServer, or writes the base64 payload to a file when no url is given. On success,
 * a picture is also added to the gallery through saveImage. The web callback then gets the file
 * path with success true, and a bottom sheet offers to open or share the file. Failures report
 * success false.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.utils.ApplicationCallUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.PermissionUtils;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.launcher.dialog.actionSheet.BottomDialogFrag;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Locale;

/**
 * H5插件： App下载文件
 */
public class WebAppDownloadFilePlugin extends WebSimplePlugin{
    /**
     * 用 作标识
     */
    public static String h5Even = "appDownloadFile";


    /**
     * Entry point for the bridge; all of the work is done in handleEventInenr.
     */
    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction function) {
        handleEventInenr(activity, data, function);
    }

    /**
     * 下载文件
     */
    private void downLoadFile(Activity activity, String base64Data, String url, String fileName, String fileType, CallBackFunction function) {
        // A non-empty url takes priority and base64 data is used only when url is null or empty.
        // If both are empty nothing is downloaded and the callback reports success false.
        if (url != null && !"".equals(url)) {
            AppServer appServer = new AppServer();
            // Computed once for the AppServer call; the callbacks below check the type again with
            // isPic on their own.
            boolean isPic = isPic(fileType);
            // Only onFinish and onFailure act; progress updates are ignored.
            DownloadResponseHandler handler = new DownloadResponseHandler() {
                @Override
                public void onFinish(final File downloadFile) {
                    // A picture is registered in the gallery and announced with a toast before the
                    // page is told, so the callback arrives after the gallery insert has been
                    // attempted.
                    if (isPic(fileType)) {
                        saveImage(activity.getApplicationContext(), new File(downloadFile.getAbsolutePath()));
                        ToastUtils.showShort(activity, ResourceUtil.getString(R.string.web_load_pic_finish));
                    }
                    WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().add("file", downloadFile.getAbsolutePath()).add("success", true).build();
                    if (function != null) {
                        function.onCallBack(webCallBackData.WebCallBackData2String(), false);
                    }
                    // The sheet is shown on the UI thread of whatever activity is on top when the
                    // download ends, not on the activity that made the request.
                    TopActivityManager.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAction(downloadFile);
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    ToastUtils.showShort(activity, ResourceUtil.getString(R.string.web_load_faile));
                    // On failure the callback carries the requested fileName rather than a path,
                    // because there is no downloaded file to report.
                    WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().add("file", fileName).add("success", false).build();
                    if (function != null) {
                        function.onCallBack(webCallBackData.WebCallBackData2String(), false);
                    }
                }

                @Override
                public void onProgress(long currentBytes, long totalBytes) {

                }
            };
            appServer.downLoadFile(AppServer.class, activity, url, fileName, isPic, handler);
        } else if (base64Data != null && !"".equals(base64Data)) {
            AppServer appServer = new AppServer();
            // base64ToFile reports a Boolean success flag in object1 and the written File in
            // object2; object2 is cast only after object1 is true.
            appServer.base64ToFile(activity, base64Data, fileName, isPic(fileType), new CompletionWithTwo() {
                @Override
                public void completion(Object object1, Object object2) {
                    if ((Boolean) object1) {
                        if (isPic(fileType)) {
                            saveImage(activity.getApplicationContext(), new File(((File) object2).getAbsolutePath()));
                            ToastUtils.showShort(activity, ResourceUtil.getString(R.string.web_load_pic_finish));
                        }
                        WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().add("file", ((File) object2).getAbsolutePath()).add("success", true).build();
                        if (function != null) {
                            function.onCallBack(webCallBackData.WebCallBackData2String(), false);
                        }
                        TopActivityManager.getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAction((File) object2);
                            }
                        });
                    } else {
                        ToastUtils.showShort(activity, ResourceUtil.getString(R.string.web_load_faile));
                        WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().add("file", fileName).add("success", false).build();
                        if (function != null) {
                            function.onCallBack(webCallBackData.WebCallBackData2String(), false);
                        }
                    }
                }
            });
        } else {
            // Reached when url and base64 are both null or empty, for example when the data holds
            // only {"fileName":"a.pdf"}.
            ToastUtils.showShort(activity, ResourceUtil.getString(R.string.web_load_faile_params_error));
            WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().add("file", fileName).add("success", false).build();
            if (function != null) {
                function.onCallBack(webCallBackData.WebCallBackData2String(), false);
            }
        }
    }

    /**
     * Builds the MediaStore row for a saved image. The MIME type is image/png for a .png name and
     * image/jpeg otherwise, and the one timestamp fills the taken, modified and added columns.
     */
    public static ContentValues getImageContentValues(Context context, File file, long time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, file.getName());
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE,
                file.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg");
        contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        contentValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time);
        contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, time);
        // Orientation is fixed at 0; the image itself is not inspected for rotation.
        contentValues.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // 自 Android 10 起媒体库不许写入 _data（插入即抛异常），文件由 saveImage 的媒体扫描登记
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        }
        // file.length() is 0 when the file does not exist, so the row then records a size of 0.
        contentValues.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        return contentValues;
    }

    /**
     * 保存图片到图库
     */
    public static void saveImage(Context context, File file) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = getImageContentValues(context, file, System.currentTimeMillis());
        // Below Android 10 the row is inserted before the path and existence checks below, so it is
        // added even for a missing file; only the media scan is skipped in that case. On Android 10
        // and newer the file is registered by the media scan alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        if (TextUtils.isEmpty(file.getAbsolutePath()))
            return;
        File mFile = new File(file.getAbsolutePath());
        if (!mFile.exists())
            return;
        // Null MIME types and a null listener make this a fire-and-forget request; the method
        // returns without waiting for the scan to finish.
        MediaScannerConnection.scanFile(context, new String[]{mFile.getPath()}, null, null);
    }


    /**
     * 处理H5传入的参数并下载文件
     */
    @SuppressLint("CheckResult")
    private void handleEventInenr(final Activity activity, String data, final CallBackFunction function) {
        // url, base64, fileName and fileType are each null when the key is missing from the JSON.
        JSONObject jsonObject = GSONUtil.json2Object(data, JSONObject.class);
        String url = jsonObject.getString("url");
        String base64Str = jsonObject.getString("base64");
        // 去掉 data URI 前缀
        if (base64Str != null && base64Str.startsWith("data:")) {
            // For "data:image/png;base64,XXXX" the second comma-separated part, "XXXX", is kept; a
            // plain base64 string passes through unchanged.
            String[] strings = base64Str.split(",");
            base64Str = strings[1];
        }
        final String base64 = base64Str;
        final String fileName = jsonObject.getString("fileName");
        final String fileType = jsonObject.getString("fileType");
        // The name is checked before any permission prompt or download, so "../x.png" or
        // "dir/a.pdf" is refused with success false and nothing is written.
        if (TextUtils.isEmpty(fileName) || !isPlainFileName(fileName)) {
            ToastUtils.showShort(activity, ResourceUtil.getString(R.string.web_load_faile_params_error));
            WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().add("file", fileName).add("success", false).build();
            function.onCallBack(webCallBackData.WebCallBackData2String(), false);
            return;
        }
        // Only picture types trigger the storage permission request; other types go straight to
        // downLoadFile.
        if (isPic(fileType)) {
            final String[] permissions = new String[2];
            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
            if (!PermissionUtils.checkPermissions(activity, permissions)) {
                RxPermissions rxPermissions = new RxPermissions(activity);
                // RxPermissions emits true only when every requested permission is granted, so a
                // single denial fails the whole request.
                rxPermissions.request(permissions)
                        .subscribe(new Consumer<Boolean>() {
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    downLoadFile(activity, base64, url, fileName, fileType, function);
                                } else {
                                    // Unlike the other failure payloads, the denial payload has no
                                    // file key.
                                    WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().add("success", false).build();
                                    function.onCallBack(webCallBackData.WebCallBackData2String(), false);
                                }
                            }
                        });
            } else {
                downLoadFile(activity, base64, url, fileName, fileType, function);
            }
        } else {
            downLoadFile(activity, base64, url, fileName, fileType, function);
        }
    }

    /**
     * 文件名不能包含目录
     */
    private boolean isPlainFileName(String name) {
        // Rejects the names "." and "..", and any name containing '/', '\\' or a NUL character, so
        // the name stays a single path segment.
        return !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    /**
     * 是否是图片
     */
    private boolean isPic(String fileType) {
        // Matching is exact and case-sensitive, so "PNG" or "gif" count as non-pictures and skip
        // both the permission request and the gallery save.
        if ("png".equals(fileType) || "jpg".equals(fileType) || "jpeg".equals(fileType)) {
            return true;
        }
        return false;
    }

    /**
     * 展示底部操作菜单
     */
    private void showAction(final File file) {
        // The sheet holds a title row with the file name and a completion text, followed by an
        // open row and a share row; each row uses the activity that is on top when it is clicked.
        BottomDialogFrag.BottomSheetBuilder builder = new BottomDialogFrag.BottomSheetBuilder()
                .appendItem(file.getName() + ResourceUtil.getString(R.string.web_load_finish))
                .appendItem("打开文件", new BottomDialogFrag.OnItemClickListener() {
                    @Override
                    public void OnClick() {
                        ApplicationCallUtil.openFile(TopActivityManager.getTopActivity(), "com.galteno.onecode.demo.fileProvider", file);
                    }
                })
                .appendItem("分享文件", new BottomDialogFrag.OnItemClickListener() {
                    @Override
                    public void OnClick() {
                        ApplicationCallUtil.shareFile(TopActivityManager.getTopActivity(), "com.galteno.onecode.demo.fileProvider", file);
                    }
                });

        // The cancel listener is empty, so dismissing the sheet triggers no action here.
        builder.cancelListener(new BottomDialogFrag.OnItemClickListener() {
            @Override
            public void OnClick() {

            }
        });
        // The cast requires the top activity to be a FragmentActivity, because the dialog is shown
        // through its support FragmentManager.
        final FragmentActivity activity = (FragmentActivity) TopActivityManager.getTopActivity();
        BottomDialogFrag bottomDialogFrag = builder.build();
        bottomDialogFrag.show(activity.getSupportFragmentManager(), "dialog");
    }
}
