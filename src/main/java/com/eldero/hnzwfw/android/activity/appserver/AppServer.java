/*
 * Wraps OkHttpManage for app-server calls. POST parameters go into a header/body envelope and are
 * serialized with fastjson. They are SM2-encrypted before sending unless the encrypt diagnostic
 * switch is off or the URL matches an exempt path. Every request funnels its reply through
 * handler, which hands the raw JSON text or an error string to the caller's GetAppServerData, and
 * the caller parses success and message itself. Requests are tagged with a Class so they can be
 * cancelled as a group, and the download and base64 helpers share targetDir.
 */
package com.eldero.hnzwfw.android.activity.appserver;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerData;
import com.eldero.hnzwfw.android.activity.appserver.params.httpReq.MsbsBaseParams;
import com.eldero.hnzwfw.android.activity.appserver.request.UploadFileReq;
import com.eldero.hnzwfw.android.activity.common.network.JsonResponseHandler;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.utils.sm2.SM2SecurityUtils;
import com.galteno.common.ServiceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * app服务端请求：请求体包成 {"body": 参数}，按开关 SM2 加密；应答为 {success, code, message, body}
 */
public class AppServer {

    /**
     * 不加密的路径（与 serviceManager 的豁免一致）
     */
    private static final List<String> NO_SECURITY_PATHS = Arrays.asList("rt/waterbear", "rt/waterBear/", "image/upload", "image/upload-file", "encrypt/decryptData");

    /**
     * get请求
     */
    public void getRestData(Class tag, String url, final GetAppServerData getAppServerData) {
        // GET requests carry no envelope and are never encrypted.
        OkHttpManage.getInstance().sendByGet(false, tag, url, handler(getAppServerData));
    }

    /**
     * post请求，参数放在body中，加密发送
     */
    public void postRestData(Class tag, BaseParams req, String url, final GetAppServerData getAppServerData) {
        postRestData(tag, req, null, url, getAppServerData);
    }

    /**
     * post请求，带header
     */
    public void postRestData(Class tag, BaseParams req, BaseParams header, String url, final GetAppServerData getAppServerData) {
        String json = envelope(req, header);
        if (mustBeSecurity(url)) {
            // If encryption throws, the caller gets the exception message through error and
            // nothing is sent.
            try {
                // The envelope is parsed back into a JSONObject for encryptReq, and its string
                // result becomes the POST body.
                json = SM2SecurityUtils.encryptReq(JSON.parseObject(json));
            } catch (Exception e) {
                getAppServerData.error(e.getMessage());
                return;
            }
        }
        OkHttpManage.getInstance().sendJsonByPost(false, tag, url, json, handler(getAppServerData));
    }

    /**
     * post请求，参数放在body中，不加密
     */
    public void postNoSercurityRestData(Class tag, BaseParams req, String url, final GetAppServerData getAppServerData) {
        // Always sends the plain envelope, even for URLs that mustBeSecurity would require to be
        // encrypted.
        OkHttpManage.getInstance().sendJsonByPost(false, tag, url, envelope(req, null), handler(getAppServerData));
    }

    /**
     * 上传文件（注意url在req之前）
     */
    public void postRestUploadFile(Class tag, String url, UploadFileReq req, final GetAppServerData getAppServerData) {
        // A null req throws NullPointerException here, outside the try; otherwise req.file goes
        // out as the part named "file" and req is passed along with it.
        File file = req.file;
        try {
            OkHttpManage.getInstance().uploadFile(false, tag, url, req, "file", file, handler(getAppServerData));
        } catch (IllegalAccessException e) {
            getAppServerData.error(e.getMessage());
        }
    }

    /**
     * 上传图片
     */
    public void postRestUploadImage(Class tag, String url, String filePath, final GetAppServerData getAppServerData) {
        try {
            // The null params argument is typed as BaseParams so the call resolves to that
            // parameter type.
            OkHttpManage.getInstance().uploadImage(false, tag, url, (BaseParams) null, "file", new File(filePath), handler(getAppServerData));
        } catch (IllegalAccessException e) {
            getAppServerData.error(e.getMessage());
        }
    }

    /**
     * 下载文件，图片放到Pictures目录，其他放到Download目录
     */
    public void downLoadFile(Class tag, Context context, String url, String fileName, boolean isPic, DownloadResponseHandler handler) {
        File file = new File(targetDir(context, isPic), fileName);
        // An existing file of the same name is deleted before the download starts; the result of
        // the delete is not checked.
        if (file.exists()) {
            file.delete();
        }
        OkHttpManage.getInstance().downloadFile(tag, url, file.getAbsolutePath(), handler);
    }

    /**
     * 取消以 tag 发出的请求
     */
    public void cancel(Class tag) {
        OkHttpManage.getInstance().cancel(tag);
    }

    /**
     * base64数据保存为文件，completion(是否成功, 文件)
     */
    public void base64ToFile(Context context, String base64Data, String fileName, boolean isPic, CompletionWithTwo completion) {
        File file = new File(targetDir(context, isPic), fileName);
        // A data-URI prefix is stripped at the first comma: for "data:image/png;base64,AAAA" only
        // "AAAA" is decoded.
        String data = base64Data.contains(",") ? base64Data.substring(base64Data.indexOf(",") + 1) : base64Data;
        // The stream is opened before decoding, so invalid base64 or a write failure reports false
        // with a File that may be left empty or partly written.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(android.util.Base64.decode(data, android.util.Base64.DEFAULT));
            completion.completion(true, file);
        } catch (Exception e) {
            completion.completion(false, file);
        }
    }

    private File targetDir(Context context, boolean isPic) {
        // getExternalFilesDir can return null when external storage is unavailable; the internal
        // files directory is then used for both pictures and downloads.
        File dir = context.getExternalFilesDir(isPic ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    private String envelope(BaseParams req, BaseParams header) {
        // Serializes to {"header": ..., "body": ...}; fastjson omits null fields by default, so a
        // null header does not appear in the JSON.
        MsbsBaseParams params = new MsbsBaseParams();
        params.body = req;
        params.header = header;
        return JSON.toJSONString(params);
    }

    private boolean mustBeSecurity(String url) {
        // Turning the "encrypt" diagnostic switch off disables encryption for every URL.
        if (!ServiceFactory.getInstance().getDiagnosticService().getDiagnosticSwitch("encrypt", true)) {
            return false;
        }
        for (String path : NO_SECURITY_PATHS) {
            // This is a substring match, not a prefix match, so any URL containing "image/upload"
            // anywhere is exempt, including .../image/upload-file. The match is case-sensitive, so
            // both spellings of waterbear are listed.
            if (url.contains(path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 应答交给调用方的是原始json文本（调用方自己解析 success/message）
     */
    private JsonResponseHandler handler(final GetAppServerData getAppServerData) {
        return new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
                // A null parsed body becomes the error "empty response"; otherwise the JSON is
                // turned back into text, and the success flag is left for the caller to check.
                if (response == null) {
                    getAppServerData.error("empty response");
                } else {
                    getAppServerData.success(response.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                // An empty message falls back to the status code as text, so a status of 500 gives
                // the error "500".
                getAppServerData.error(TextUtils.isEmpty(errorMsg) ? String.valueOf(statusCode) : errorMsg);
            }
        };
    }
}
